/*
 * Passes every ItemStack read from a FriendlyByteBuf through
 * DisabledEnchantments.removeDisabledEnchantments before any caller sees it.
 */
package com.valnera.superiortweaks.mixin.enchantment;

import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantments;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FriendlyByteBuf.class)
public abstract class FriendlyByteBufDisabledEnchantmentsMixin {

	@Inject(method = "readItem", at = @At("RETURN"), cancellable = true)
	private void superiorTweaks$removeDisabledEnchantmentsFromReadItem(CallbackInfoReturnable<ItemStack> cir) {
		// Injected at RETURN, so the stock decode finishes first, and whatever
		// removeDisabledEnchantments returns replaces the stock result.
		cir.setReturnValue(DisabledEnchantments.removeDisabledEnchantments(cir.getReturnValue()));
	}
}
