/*
 * Completes a team's tasks whose recorded progress has reached their maximum, then completes
 * quests that now report themselves done. Passes over every quest repeat so that changes made in
 * one pass feed the checks of the next. They stop after a pass with no change or after MAX_PASSES.
 */
package com.valnera.superiortweaks.compat.ftbquests;

import dev.ftb.mods.ftbquests.events.QuestProgressEventData;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Repeatedly completes tasks and quests whose recorded progress already
 * satisfies them, until a pass changes nothing or the pass limit is reached.
 */
public final class FtbQuestProgressReconciler {
    private static final int MAX_PASSES = 16;
    /**
     * Identity-based set of teams being reconciled right now. add fails for a TeamData object
     * already present, so a nested reconcile call for that same object returns at once.
     */
    private static final Set<TeamData> ACTIVE = Collections.newSetFromMap(new IdentityHashMap<>());

    private FtbQuestProgressReconciler() {}

    public static void reconcile(TeamData data) {
        ServerQuestFile file = ServerQuestFile.INSTANCE;
        if (file == null || data == null || data.isLocked() || !ACTIVE.add(data)) return;

        try {
            for (int pass = 0; pass < MAX_PASSES; pass++) {
                // A one-element array is used because the lambda cannot assign a local variable.
                boolean[] changed = { false };

                file.forAllQuests(quest -> changed[0] |= reconcileQuest(data, quest));

                if (!changed[0]) return;
            }
        } finally {
            // Runs on normal exit, early return and exceptions alike, so the team is not left
            // blocked from later reconciles.
            ACTIVE.remove(data);
        }
    }

    private static boolean reconcileQuest(TeamData data, Quest quest) {
        if (data.isCompleted(quest) || !data.canStartTasks(quest)) return false;

        boolean changed = false;
        for (Task task : quest.getTasks()) {
            if (!data.isCompleted(task)
                    && data.getProgress(task) >= task.getMaxProgress()
                    && isTaskSequenceReady(data, quest, task)) {
                data.markTaskCompleted(task);
                changed = true;
            }
        }

        // Checked after the task loop so that tasks marked just above count toward the quest.
        if (!data.isCompleted(quest) && quest.isCompletedRaw(data)) {
            quest.onCompleted(new QuestProgressEventData(new Date(), data, quest, data.getOnlineMembers(), List.of()));
            changed = true;
        }

        return changed;
    }

    private static boolean isTaskSequenceReady(TeamData data, Quest quest, Task task) {
        if (!quest.getRequireSequentialTasks()) return true;

        List<Task> tasks = quest.getTasksAsList();
        int index = tasks.indexOf(task);
        // A task missing from the list (index -1) is never ready. Take sequential tasks A and B,
        // both at full progress: A is marked first, then B sees A completed and is marked in the
        // same loop.
        return index >= 0 && (index == 0 || data.isCompleted(tasks.get(index - 1)));
    }
}
