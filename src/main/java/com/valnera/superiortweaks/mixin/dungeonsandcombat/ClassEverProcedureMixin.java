/*
 * Stops the per-player tick handlers of five Dungeons and Combat class procedures when classes are
 * disabled. It cancels each handler at HEAD. This uses the same policy check that blocks class
 * selection, so both the choice and the ongoing class effects are switched off together. When the
 * policy returns false, the handlers run as normal.
 */
package com.valnera.superiortweaks.mixin.dungeonsandcombat;

import com.valnera.superiortweaks.compat.dungeonsandcombat.DungeonsCombatCompatPolicy;

import net.minecraftforge.event.TickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = {
        "net.mcreator.dungeonsandcombat.procedures.BountyHunterClassEverProcedure",
        "net.mcreator.dungeonsandcombat.procedures.ForgottenKnightClassEverProcedure",
        "net.mcreator.dungeonsandcombat.procedures.OniSlayerClassEverProcedure",
        "net.mcreator.dungeonsandcombat.procedures.RogueClassEverProcedure",
        "net.mcreator.dungeonsandcombat.procedures.TitanClassEverProcedure"
}, remap = false)
public abstract class ClassEverProcedureMixin {
    // Fires for both tick phases, since the event phase is not inspected here.
    @Inject(method = "onPlayerTick", at = @At("HEAD"), cancellable = true, remap = false)
    private static void superiorTweaks$disableClassTick(TickEvent.PlayerTickEvent event, CallbackInfo ci) {
        if (DungeonsCombatCompatPolicy.shouldDisableClasses()) {
            ci.cancel();
        }
    }
}
