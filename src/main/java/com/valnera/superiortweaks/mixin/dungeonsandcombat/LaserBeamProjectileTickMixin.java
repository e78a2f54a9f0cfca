/*
 * Passes each flying tick of the laser beam projectile procedure to
 * DungeonsCombatProjectileCompat.handleLaserBeam, together with the world, coordinates and source
 * entity. When the helper returns true, the original procedure is cancelled for that tick.
 * Otherwise it runs normally after the helper.
 */
package com.valnera.superiortweaks.mixin.dungeonsandcombat;

import com.valnera.superiortweaks.compat.dungeonsandcombat.DungeonsCombatProjectileCompat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.mcreator.dungeonsandcombat.procedures.LaserBeamWhileProjectileFlyingTickProcedure", remap = false)
public abstract class LaserBeamProjectileTickMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void superiorTweaks$throttleLaserBeamParticles(LevelAccessor world, double x, double y, double z, Entity immediatesourceentity, CallbackInfo ci) {
        // The immediate source entity is forwarded unchanged, so the helper can act on the
        // projectile itself.
        if (DungeonsCombatProjectileCompat.handleLaserBeam(world, x, y, z, immediatesourceentity)) {
            ci.cancel();
        }
    }
}
