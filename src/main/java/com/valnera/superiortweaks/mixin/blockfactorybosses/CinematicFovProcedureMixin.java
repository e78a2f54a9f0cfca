/*
 * At the end of each call to CinematicFOVProcedure.computeFOV that returns normally, runs
 * BlockFactoryBossYetiClientCompat's post-FOV step. The event's result itself is left unchanged.
 */
package com.valnera.superiortweaks.mixin.blockfactorybosses;

import com.valnera.superiortweaks.compat.blockfactorybosses.BlockFactoryBossYetiClientCompat;

import net.minecraftforge.client.event.ViewportEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.unusual.block_factorys_bosses.procedures.CinematicFOVProcedure", remap = false)
public abstract class CinematicFovProcedureMixin {
    /**
     * A RETURN injection does not run if computeFOV throws. remap = false is needed because the
     * target method belongs to the mod, not to mapped game code.
     */
    @Inject(method = "computeFOV", at = @At("RETURN"), remap = false)
    private static void superiorTweaks$restoreYetiUiAfterSkippedRecoveryFrame(ViewportEvent.ComputeFov event, CallbackInfo ci) {
        BlockFactoryBossYetiClientCompat.afterBlockFactoryBossesComputeFov();
    }
}
