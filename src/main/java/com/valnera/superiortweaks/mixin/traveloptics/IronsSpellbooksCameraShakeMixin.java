/*
 * Skips CameraShakeManager.addCameraShake when
 * TravelOpticsShakeCompat.shouldSuppressDelegatedShake() is true, the same test used by the
 * ScreenShake_Entity hook.
 */
package com.valnera.superiortweaks.mixin.traveloptics;

import com.valnera.superiortweaks.compat.traveloptics.TravelOpticsShakeCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.api.util.CameraShakeManager", remap = false)
public abstract class IronsSpellbooksCameraShakeMixin {

    @Inject(method = "addCameraShake(Lio/redspace/ironsspellbooks/api/util/CameraShakeData;)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private static void superiorTweaks$disableTravelOpticsIronsCameraShake(@Coerce Object data, CallbackInfo ci) {
        if (TravelOpticsShakeCompat.shouldSuppressDelegatedShake()) {
            ci.cancel();
        }
    }
}
