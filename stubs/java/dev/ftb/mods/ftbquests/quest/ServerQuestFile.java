// Stand-in for FTB Quests' server quest file: the quests and each team's data.
package dev.ftb.mods.ftbquests.quest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.event.PlayerLoggedInAfterTeamEvent;

public class ServerQuestFile {
    public static ServerQuestFile INSTANCE;

    public final List<Quest> quests = new ArrayList<>();
    private final Map<UUID, TeamData> teamData = new HashMap<>();

    public void forAllQuests(Consumer<Quest> action) {
        quests.forEach(action);
    }

    public TeamData getOrCreateTeamData(Team team) {
        return teamData.computeIfAbsent(team.getId(), id -> new TeamData());
    }

    // FTB Teams calls this once the player's team is known; the player counts as online for it.
    public void playerLoggedIn(PlayerLoggedInAfterTeamEvent event) {
        TeamData data = getOrCreateTeamData(event.getTeam());
        if (!data.getOnlineMembers().contains(event.getPlayer())) {
            data.getOnlineMembers().add(event.getPlayer());
        }
    }
}
