/*
 * Filters what the creative tab item display builder accepts, so stacks altered by
 * disabled-enchantment stripping do not show up as empties, plain items or repeats. Each offered
 * stack is read through the DisabledEnchantmentStackState flags that
 * ItemStackDisabledEnchantmentsMixin sets. A flagged stack may be dropped before the builder
 * stores it. An unflagged stack instead removes earlier flagged entries that match it from the
 * shadowed f_244363_ and f_244585_ collections.
 */
package com.valnera.superiortweaks.mixin.enchantment;

import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantmentStackState;

import java.util.Collection;
import java.util.Set;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.world.item.CreativeModeTab$ItemDisplayBuilder")
public abstract class CreativeModeTabItemDisplayBuilderDisabledEnchantmentsMixin {

	@Shadow
	@Final
	public Collection<ItemStack> f_244363_;

	@Shadow
	@Final
	public Set<ItemStack> f_244585_;

	@Inject(method = "accept", at = @At("HEAD"), cancellable = true)
	private void superiorTweaks$filterDisabledCreativeItems(ItemStack stack, CreativeModeTab.TabVisibility visibility, CallbackInfo ci) {
		// The cast holds because ItemStackDisabledEnchantmentsMixin makes ItemStack implement
		// DisabledEnchantmentStackState.
		DisabledEnchantmentStackState state = (DisabledEnchantmentStackState) stack;
		// Flagged stacks return from this branch either way, so they never run the removal pass
		// below.
		if (state.superiorTweaks$hadDisabledEnchantments()) {
			// Skip stripped stacks that became empty books, plain items or duplicates of existing entries
			if ((stack.m_150930_(Items.f_42690_) && EnchantedBookItem.m_41163_(stack).isEmpty())
					|| state.superiorTweaks$changedToUnenchantedItem()
					|| (visibility != CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY && f_244363_.contains(stack))
					|| (visibility != CreativeModeTab.TabVisibility.PARENT_TAB_ONLY && f_244585_.contains(stack))) {
				// Cancelling at HEAD means the builder never stores the stack in either
				// collection.
				ci.cancel();
				return;
			}
			// A stripped stack that passes every check is not cancelled, and the builder adds it
			// as usual.
			return;
		}

		// An untouched stack replaces any stripped stack that was added before and now matches it
		if (visibility != CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY) {
			// Only the collections this visibility would add to are cleaned: f_244363_ unless the
			// entry is search-only, and f_244585_ unless it is parent-only, matching the duplicate
			// checks above. Only entries flagged as stripped can be removed, so earlier untouched
			// entries stay even when ItemStack.m_150942_ matches.
			f_244363_.removeIf(contentsStack ->
					((DisabledEnchantmentStackState) contentsStack).superiorTweaks$hadDisabledEnchantments()
							&& ItemStack.m_150942_(contentsStack, stack));
		}
		if (visibility != CreativeModeTab.TabVisibility.PARENT_TAB_ONLY) {
			f_244585_.removeIf(contentsStack ->
					((DisabledEnchantmentStackState) contentsStack).superiorTweaks$hadDisabledEnchantments()
							&& ItemStack.m_150942_(contentsStack, stack));
		}
	}
}
