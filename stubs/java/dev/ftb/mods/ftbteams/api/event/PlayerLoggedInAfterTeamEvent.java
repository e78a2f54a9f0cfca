// Stand-in for FTB Teams' event fired once a logged-in player's team is known.
package dev.ftb.mods.ftbteams.api.event;

import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.server.level.ServerPlayer;

public record PlayerLoggedInAfterTeamEvent(Team getTeam, ServerPlayer getPlayer) {
}
