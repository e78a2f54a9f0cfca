/*
 * Short-circuits m_6071_ on GeoGrandmasterEntity at its head whenever player.m_9236_().m_5776_()
 * is true, returning InteractionResult.SUCCESS so the rest of that method is skipped; in every
 * other case the original body runs.
 */
package com.valnera.superiortweaks.mixin.gtbcsgeomancyplus;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.gametechbc.gtbcs_geomancy_plus.entity.mobs.geo_grandmaster.GeoGrandmasterEntity", remap = false)
public abstract class GeoGrandmasterClientInteractMixin {
    /**
     * require = 1 turns a failed match into an error instead of a silently skipped injection.
     */
    @Inject(
            method = "m_6071_",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            remap = false
    )
    private void superiorTweaks$skipClientSideOfferGeneration(
            Player player,
            InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir
    ) {
        // Only this branch cancels; when the check is false the callback stays untouched and
        // m_6071_ proceeds normally.
        if (player.m_9236_().m_5776_()) {
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
