/*
 * Cancels the combat style manual's right-click procedure when the compat policy removes the
 * manual. This uses the same check that skips granting the manual at login. A copy already held
 * then does nothing when used. When the policy returns false, the procedure runs with its original
 * arguments.
 */
package com.valnera.superiortweaks.mixin.dungeonsandcombat;

import com.valnera.superiortweaks.compat.dungeonsandcombat.DungeonsCombatCompatPolicy;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.mcreator.dungeonsandcombat.procedures.CombatStyleManualRightclickedProcedure", remap = false)
public abstract class CombatStyleManualRightclickedProcedureMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void superiorTweaks$disableManualUse(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (DungeonsCombatCompatPolicy.shouldRemoveManual()) {
            ci.cancel();
        }
    }
}
