/*
 * After Quest.onCompleted finishes, passes the team data carried by the completion event to
 * FtbQuestProgressReconciler.reconcile, so a reconciliation pass follows each quest completion.
 */
package com.valnera.superiortweaks.mixin.ftbquests;

import com.valnera.superiortweaks.compat.ftbquests.FtbQuestProgressReconciler;

import dev.ftb.mods.ftbquests.events.QuestProgressEventData;
import dev.ftb.mods.ftbquests.quest.Quest;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Quest.class, remap = false)
public abstract class QuestCompletionReconcileMixin {
    /**
     * TAIL places the call after the original completion logic, so the reconciler sees the team
     * data as onCompleted left it.
     */
    @Inject(method = "onCompleted", at = @At("TAIL"))
    private void superiorTweaks$reconcileMaxedTasksAfterQuestCompletion(QuestProgressEventData<?> data,
            CallbackInfo ci) {
        FtbQuestProgressReconciler.reconcile(data.getTeamData());
    }
}
