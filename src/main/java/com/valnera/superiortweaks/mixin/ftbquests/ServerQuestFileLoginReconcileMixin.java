/*
 * At the end of ServerQuestFile.playerLoggedIn, gets or creates the team data for the event's team
 * and passes it to FtbQuestProgressReconciler.reconcile, so each login triggers a reconciliation
 * pass.
 */
package com.valnera.superiortweaks.mixin.ftbquests;

import com.valnera.superiortweaks.compat.ftbquests.FtbQuestProgressReconciler;

import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbteams.api.event.PlayerLoggedInAfterTeamEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ServerQuestFile.class, remap = false)
public abstract class ServerQuestFileLoginReconcileMixin {
    @Inject(method = "playerLoggedIn", at = @At("TAIL"))
    private void superiorTweaks$reconcileMaxedTasksOnLogin(PlayerLoggedInAfterTeamEvent event, CallbackInfo ci) {
        // The double cast lets this mixin class, which does not extend ServerQuestFile, call the
        // target instance's methods.
        ServerQuestFile file = (ServerQuestFile) (Object) this;
        FtbQuestProgressReconciler.reconcile(file.getOrCreateTeamData(event.getTeam()));
    }
}
