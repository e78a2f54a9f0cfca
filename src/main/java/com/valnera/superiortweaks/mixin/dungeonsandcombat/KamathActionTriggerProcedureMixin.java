/*
 * Hands each Kamath action trigger to KamathAttackTuning.execute with all of the procedure's
 * arguments. This includes the numeric action state and width. A true result cancels the original
 * procedure, so the tuned path fully replaces it for that call. A false result lets the original
 * run.
 */
package com.valnera.superiortweaks.mixin.dungeonsandcombat;

import com.valnera.superiortweaks.compat.dungeonsandcombat.KamathAttackTuning;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.mcreator.dungeonsandcombat.procedures.KamathActionTriggerProcedure", remap = false)
public abstract class KamathActionTriggerProcedureMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void superiorTweaks$tuneKamathSpecialAttacks(double x, double y, double z, Entity entity, double actionState, double width, CallbackInfo ci) {
        // The arguments are passed through in the procedure's own order, so the helper sees
        // exactly what the original would have used.
        if (KamathAttackTuning.execute(x, y, z, entity, actionState, width)) {
            ci.cancel();
        }
    }
}
