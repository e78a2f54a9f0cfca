// Stand-in for FTB Quests' team data: task progress and completion times of one team.
package dev.ftb.mods.ftbquests.quest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dev.ftb.mods.ftbquests.quest.task.Task;

import net.minecraft.server.level.ServerPlayer;

public class TeamData {
    private final Map<Long, Long> progress = new HashMap<>();
    private final Map<Long, Date> completed = new HashMap<>();
    private final List<ServerPlayer> onlineMembers = new ArrayList<>();
    private boolean locked;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean value) {
        locked = value;
    }

    public boolean isCompleted(QuestObject object) {
        return completed.containsKey(object.id);
    }

    public void setCompleted(QuestObject object, Date time) {
        completed.put(object.id, time);
    }

    public boolean canStartTasks(Quest quest) {
        for (Quest dependency : quest.dependencies) {
            if (!isCompleted(dependency)) {
                return false;
            }
        }
        return true;
    }

    public long getProgress(Task task) {
        return progress.getOrDefault(task.id, 0L);
    }

    /**
     * Ignores the locked flag and lets negative values through; FTB Quests' setter returns while
     * the team is locked and clamps at zero.
     */
    public void setProgress(Task task, long value) {
        progress.put(task.id, Math.min(value, task.getMaxProgress()));
    }

    public void markTaskCompleted(Task task) {
        setProgress(task, task.getMaxProgress());
        setCompleted(task, new Date());
    }

    public Collection<ServerPlayer> getOnlineMembers() {
        return onlineMembers;
    }
}
