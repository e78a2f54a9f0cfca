/*
 * Strips disabled enchantments from any map handed to EnchantmentHelper.setEnchantments before the
 * stock method writes it to the stack.
 */
package com.valnera.superiortweaks.mixin.enchantment;

import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantments;

import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnchantmentHelper.class)
public abstract class EnchantmentHelperDisabledEnchantmentsMixin {

	@Inject(method = "setEnchantments", at = @At("HEAD"), cancellable = true)
	private static void superiorTweaks$blockDisabledEnchantmentsFromSet(Map<Enchantment, Integer> enchantments, ItemStack stack, CallbackInfo ci) {
		// The stack is passed along with the map; only a change in size is used to detect that
		// something was dropped.
		Map<Enchantment, Integer> filtered = DisabledEnchantments.filterDisabledEnchantments(enchantments, stack);
		// Re-enter with the filtered map; the second call passes through since nothing is removed
		if (filtered.size() != enchantments.size()) {
			// Example: a map of three with one disabled is sent back as two entries, filters to
			// two on re-entry and is written by the stock body.
			EnchantmentHelper.m_44865_(filtered, stack);
			// Without cancelling, the stock body would still run with the original map after the
			// filtered write.
			ci.cancel();
		}
	}
}
