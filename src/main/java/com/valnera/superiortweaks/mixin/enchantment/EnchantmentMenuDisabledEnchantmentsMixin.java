/*
 * Zeroes the shadowed f_39446_ entry for an enchanting menu slot whenever getEnchantmentList
 * returns an empty list for that slot.
 */
package com.valnera.superiortweaks.mixin.enchantment;

import java.util.List;

import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuDisabledEnchantmentsMixin {

	@Shadow
	@Final
	public int[] f_39446_;

	@Inject(method = "getEnchantmentList", at = @At("RETURN"))
	private void superiorTweaks$clearCostWhenNoEnchantments(ItemStack stack, int slot, int level, CallbackInfoReturnable<List<EnchantmentInstance>> cir) {
		// Running at RETURN means the check sees the final list; non-empty results leave the array
		// untouched, and the slot argument indexes the array directly.
		if (cir.getReturnValue().isEmpty()) {
			f_39446_[slot] = 0;
		}
	}
}
