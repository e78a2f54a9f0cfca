// Stand-in for FTB Quests' task: the progress that completes it.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.QuestObject;

public class Task extends QuestObject {
    private final long maxProgress;

    public Task(long id, long maxProgress) {
        super(id);
        this.maxProgress = maxProgress;
    }

    public long getMaxProgress() {
        return maxProgress;
    }
}
