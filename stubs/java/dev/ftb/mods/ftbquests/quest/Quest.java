// Stand-in for FTB Quests' quest: its tasks, the quests it depends on, and completion.
package dev.ftb.mods.ftbquests.quest;

import java.util.ArrayList;
import java.util.List;

import dev.ftb.mods.ftbquests.events.QuestProgressEventData;
import dev.ftb.mods.ftbquests.quest.task.Task;

public class Quest extends QuestObject {
    private final List<Task> tasks = new ArrayList<>();
    public final List<Quest> dependencies = new ArrayList<>();
    private final boolean requireSequentialTasks;

    public Quest(long id, boolean requireSequentialTasks) {
        super(id);
        this.requireSequentialTasks = requireSequentialTasks;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public List<Task> getTasksAsList() {
        return tasks;
    }

    public boolean getRequireSequentialTasks() {
        return requireSequentialTasks;
    }

    public boolean isCompletedRaw(TeamData data) {
        for (Task task : tasks) {
            if (!data.isCompleted(task)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only records the completion time; FTB Quests' quest also posts completion events and
     * notifies the team.
     */
    public void onCompleted(QuestProgressEventData<?> data) {
        data.getTeamData().setCompleted(this, data.getTime());
    }
}
