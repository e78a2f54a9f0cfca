/*
 * Skips Call of Yucutan's vine hook tether drawing whenever the client config switch asks for it.
 * The switch is read on every call, so a changed setting takes effect on the next draw. @Pseudo
 * lets the mixin be declared even though the target class is named only as a string.
 */
package com.valnera.superiortweaks.mixin.clientperf;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels Call of Yucutan's per-frame vine hook tether renderer.
 */
@Pseudo
@Mixin(targets = "net.mcreator.callofyucutan.procedures.VineHookLineDrawProcedure", remap = false)
public abstract class CallOfYucutanVineHookRendererMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void superiorTweaks$disableVineHookRenderer(CallbackInfo ci) {
        if (SuperiorTweaksConfig.shouldDisableCallOfYucutanVineHookRenderer()) {
            // Cancelling at HEAD returns before any of the procedure's drawing runs.
            ci.cancel();
        }
    }
}
