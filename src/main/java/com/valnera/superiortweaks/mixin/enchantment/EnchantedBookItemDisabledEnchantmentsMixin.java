/*
 * Keeps disabled enchantments from being written onto a stack through
 * EnchantedBookItem.addEnchantment.
 */
package com.valnera.superiortweaks.mixin.enchantment;

import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantments;

import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnchantedBookItem.class)
public abstract class EnchantedBookItemDisabledEnchantmentsMixin {

	@Inject(method = "addEnchantment", at = @At("HEAD"), cancellable = true)
	private static void superiorTweaks$blockDisabledEnchantmentBookEntry(ItemStack stack, EnchantmentInstance instance, CallbackInfo ci) {
		// When the instance's f_44947_ is disabled, the stack is first passed to
		// DisabledEnchantments.markRemoved and then the call is cancelled, so the stock method
		// never writes the entry; enabled enchantments reach the stock method unchanged.
		if (DisabledEnchantments.isDisabled(instance.f_44947_)) {
			DisabledEnchantments.markRemoved(stack);
			ci.cancel();
		}
	}
}
