/*
 * Cancels the static ScreenShake method of the target ScreenShake_Entity class whenever
 * TravelOpticsShakeCompat says delegated shakes should be suppressed. The same check gates the
 * CameraShakeManager hook, so one switch governs both.
 */
package com.valnera.superiortweaks.mixin.traveloptics;

import com.valnera.superiortweaks.compat.traveloptics.TravelOpticsShakeCompat;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity", remap = false)
public abstract class CataclysmScreenShakeMixin {

    @Inject(method = "ScreenShake", at = @At("HEAD"), cancellable = true, remap = false)
    private static void superiorTweaks$disableTravelOpticsCataclysmScreenShake(
            Level worldIn,
            Vec3 position,
            float radius,
            float magnitude,
            int duration,
            int fadeDuration,
            CallbackInfo ci
    ) {
        // The check is made fresh on each call; when it is false, the original method runs with
        // its arguments unchanged.
        if (TravelOpticsShakeCompat.shouldSuppressDelegatedShake()) {
            ci.cancel();
        }
    }
}
