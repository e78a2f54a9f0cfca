/*
 * Blocks Dungeons and Combat class selection when the compat policy disables classes. It does this
 * by cancelling each of seven class-choice procedures at HEAD. One injection covers every listed
 * class. Each class needs a static execute taking only an Entity. When the policy returns false,
 * choosing a class works as in the original mod.
 */
package com.valnera.superiortweaks.mixin.dungeonsandcombat;

import com.valnera.superiortweaks.compat.dungeonsandcombat.DungeonsCombatCompatPolicy;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = {
        "net.mcreator.dungeonsandcombat.procedures.BountyHunterChoosedProcedure",
        "net.mcreator.dungeonsandcombat.procedures.ExiledChoosedProcedure",
        "net.mcreator.dungeonsandcombat.procedures.ForgottenKnightChoosedProcedure",
        "net.mcreator.dungeonsandcombat.procedures.OniSlayerChoosedProcedure",
        "net.mcreator.dungeonsandcombat.procedures.RogueChoosedProcedure",
        "net.mcreator.dungeonsandcombat.procedures.TitanChoosedProcedure",
        "net.mcreator.dungeonsandcombat.procedures.VagabondChoosedProcedure"
}, remap = false)
public abstract class ClassChoiceProcedureMixin {
    // The injected signature must match execute(Entity) in every target, or the injection fails
    // for that class.
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void superiorTweaks$disableClassChoice(Entity entity, CallbackInfo ci) {
        // Checked on each call, so the policy's current answer decides whether this choice goes
        // through.
        if (DungeonsCombatCompatPolicy.shouldDisableClasses()) {
            ci.cancel();
        }
    }
}
