/*
 * Turns the m_6880_ method of the target EnchantedPocketWatchItem into one that always returns
 * FAIL.
 */
package com.valnera.superiortweaks.mixin.tide;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.li64.tide.registries.items.EnchantedPocketWatchItem", remap = false)
public abstract class EnchantedPocketWatchItemMixin {

    @Inject(method = "m_6880_", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$disableEntityFreeze(
            ItemStack stack,
            Player player,
            LivingEntity target,
            InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> callbackInfo
    ) {
        // Setting a return value on a cancellable HEAD hook cancels the call. So for every stack,
        // player, target and hand, none of the item's own code runs and FAIL is returned.
        callbackInfo.setReturnValue(InteractionResult.FAIL);
    }
}
