/*
 * Gives every ItemStack two flags for the disabled-enchantment logic and strips disabled
 * enchantments at two points: loading from a compound tag and direct enchanting. The flags are
 * exposed through DisabledEnchantmentStackState, which the creative tab filter reads. When loading
 * leaves a stack of Items.f_42690_ without StoredEnchantments, the item field is swapped to
 * Items.f_42517_ and the second flag is raised.
 */
package com.valnera.superiortweaks.mixin.enchantment;

import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantmentStackState;
import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemStack.class)
public abstract class ItemStackDisabledEnchantmentsMixin implements DisabledEnchantmentStackState {

	@Mutable
	@Shadow
	@Final
	private Item f_41589_;

	@Shadow
	@Nullable
	private CompoundTag f_41590_;

	@Shadow
	public abstract Item m_41720_();

	/**
	 * Raised whenever something disabled is removed or refused for this stack; nothing in this
	 * class ever lowers it.
	 */
	@Unique
	private boolean superiorTweaks$hadDisabledEnchantments;

	/**
	 * Raised only by the item swap during load or by markChangedToUnenchantedItem.
	 */
	@Unique
	private boolean superiorTweaks$changedToUnenchantedItem;

	/**
	 * Runs at TAIL of the tag constructor, so the stock load has finished before the tag and
	 * possibly the item are overwritten.
	 */
	@Inject(method = "<init>(Lnet/minecraft/nbt/CompoundTag;)V", at = @At("TAIL"))
	private void superiorTweaks$removeDisabledEnchantmentsFromLoadedTag(CompoundTag compoundTag, CallbackInfo ci) {
		// The code after this reads and copies this same working tag, so it relies on
		// removeDisabledEnchantments editing it in place; a false return leaves the stack exactly
		// as the stock load built it.
		CompoundTag workingTag = compoundTag.m_128469_("tag");
		if (!DisabledEnchantments.removeDisabledEnchantments(workingTag)) {
			return;
		}

		superiorTweaks$hadDisabledEnchantments = true;
		// An enchanted book left without stored enchantments becomes a plain book
		if (m_41720_().equals(Items.f_42690_) && !workingTag.m_128441_("StoredEnchantments")) {
			f_41589_ = Items.f_42517_;
			superiorTweaks$changedToUnenchantedItem = true;
		}
		// A copy of the filtered tag is stored on the stack, as the stock load does, and then
		// passed to m_142312_ of the current item.
		f_41590_ = workingTag.m_6426_();
		// m_41720_ is read again after the possible swap, so m_142312_ runs on the replacement
		// item when one was set.
		m_41720_().m_142312_(f_41590_);
	}

	@Inject(method = "enchant", at = @At("HEAD"), cancellable = true)
	private void superiorTweaks$blockDirectDisabledEnchantment(Enchantment enchantment, int level, CallbackInfo ci) {
		// Cancelling at HEAD leaves the stack unchanged, while the flag still records that an
		// enchantment was refused.
		if (DisabledEnchantments.isDisabled(enchantment)) {
			superiorTweaks$hadDisabledEnchantments = true;
			ci.cancel();
		}
	}

	@Override
	public boolean superiorTweaks$hadDisabledEnchantments() {
		return superiorTweaks$hadDisabledEnchantments;
	}

	/**
	 * Like every setter here, this can only raise its flag, never clear it.
	 */
	@Override
	public void superiorTweaks$markDisabledEnchantmentsRemoved() {
		superiorTweaks$hadDisabledEnchantments = true;
	}

	@Override
	public boolean superiorTweaks$changedToUnenchantedItem() {
		return superiorTweaks$changedToUnenchantedItem;
	}

	@Override
	public void superiorTweaks$markChangedToUnenchantedItem() {
		superiorTweaks$changedToUnenchantedItem = true;
	}
}
