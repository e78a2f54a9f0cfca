/*
 * Sends each flying tick of the bloody arrow procedure to
 * DungeonsCombatProjectileCompat.handleBloodyArrow with the same world and coordinates. A true
 * result cancels the original procedure for that tick. A false result lets it run as well.
 */
package com.valnera.superiortweaks.mixin.dungeonsandcombat;

import com.valnera.superiortweaks.compat.dungeonsandcombat.DungeonsCombatProjectileCompat;

import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.mcreator.dungeonsandcombat.procedures.BloodyArrowWhileProjectileFlyingTickProcedure", remap = false)
public abstract class BloodyArrowProjectileTickMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void superiorTweaks$throttleBloodyArrowParticles(LevelAccessor world, double x, double y, double z, CallbackInfo ci) {
        // The helper decides per call whether the original particle procedure still runs.
        if (DungeonsCombatProjectileCompat.handleBloodyArrow(world, x, y, z)) {
            ci.cancel();
        }
    }
}
