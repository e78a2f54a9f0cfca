/*
 * Skips the onCameraSetup handler in the target ForgeClientEvents class when
 * TravelOpticsShakeCompat.shouldSuppressNativeShake() is true. That test is separate from the
 * delegated-shake test the other two hooks use.
 */
package com.valnera.superiortweaks.mixin.traveloptics;

import com.valnera.superiortweaks.compat.traveloptics.TravelOpticsShakeCompat;

import net.minecraftforge.client.event.ViewportEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.gametechbc.traveloptics.events.ForgeClientEvents", remap = false)
public abstract class TravelOpticsCameraShakeMixin {

    @Inject(method = "onCameraSetup", at = @At("HEAD"), cancellable = true, remap = false)
    private static void superiorTweaks$disableTravelOpticsNativeCameraShake(ViewportEvent.ComputeCameraAngles event, CallbackInfo ci) {
        // Cancelling stops only this handler's body for that event; the ViewportEvent itself is
        // not cancelled by this.
        if (TravelOpticsShakeCompat.shouldSuppressNativeShake()) {
            ci.cancel();
        }
    }
}
