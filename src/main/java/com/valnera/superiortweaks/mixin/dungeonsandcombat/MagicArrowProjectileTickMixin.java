/*
 * Passes each flying tick of the magic arrow procedure to
 * DungeonsCombatProjectileCompat.handleMagicArrow, along with its world, coordinates and source
 * entity. A true result cancels the original procedure for that tick. A false result lets both the
 * helper and the original run.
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
@Mixin(targets = "net.mcreator.dungeonsandcombat.procedures.MagicArrowWhileProjectileFlyingTickProcedure", remap = false)
public abstract class MagicArrowProjectileTickMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void superiorTweaks$throttleMagicArrowParticles(LevelAccessor world, double x, double y, double z, Entity immediatesourceentity, CallbackInfo ci) {
        // Each tick is decided separately, so the helper can allow some ticks through and cancel
        // others.
        if (DungeonsCombatProjectileCompat.handleMagicArrow(world, x, y, z, immediatesourceentity)) {
            ci.cancel();
        }
    }
}
