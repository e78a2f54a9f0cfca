// Stand-in for FTB Quests' progress event data.
package dev.ftb.mods.ftbquests.events;

import java.util.Collection;
import java.util.Date;

import dev.ftb.mods.ftbquests.quest.QuestObject;
import dev.ftb.mods.ftbquests.quest.TeamData;

import net.minecraft.server.level.ServerPlayer;

public class QuestProgressEventData<T extends QuestObject> {
    private final Date time;
    private final TeamData teamData;

    /**
     * The object, online and notified arguments are dropped; FTB Quests' class keeps them.
     */
    public QuestProgressEventData(Date time, TeamData teamData, T object, Collection<ServerPlayer> online, Collection<ServerPlayer> notified) {
        this.time = time;
        this.teamData = teamData;
    }

    public Date getTime() {
        return time;
    }

    public TeamData getTeamData() {
        return teamData;
    }
}
