/*
 * Remembers the last seen sprint flag per player and forwards only real changes to the KubeJS
 * bridge. initialize seeds the baseline so the first handleSprintingSet call compares against the
 * player's state at that moment. Without a baseline, a first sprinting observation is reported and
 * a first non-sprinting one is not.
 */
package com.valnera.superiortweaks.input;

import com.valnera.superiortweaks.compat.kubejs.SprintStateKubeJsBridge;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class SprintStateTracker {
    private static final Map<UUID, Boolean> SPRINT_STATES = new ConcurrentHashMap<>();

    private SprintStateTracker() {
    }

    public static void initialize(ServerPlayer player) {
        if (player != null) {
            SPRINT_STATES.put(player.m_20148_(), player.m_20142_());
        }
    }

    public static void handleSprintingSet(ServerPlayer player) {
        if (player == null) {
            return;
        }

        boolean sprinting = player.m_20142_();
        // The new value is stored before the checks below, so the baseline is updated even when
        // nothing is posted.
        Boolean previous = SPRINT_STATES.put(player.m_20148_(), sprinting);

        if (previous == null && !sprinting) {
            // A first observed non-sprinting state is not reported as a change
            return;
        }

        // The stored value equals the current one, so there is no change to report.
        if (previous != null && previous == sprinting) {
            return;
        }

        SprintStateKubeJsBridge.postSprintStateChanged(player, sprinting);
    }

    public static boolean isSprinting(Player player) {
        // Reads the player's live flag, not the stored map, so it stays correct even for players
        // never initialized.
        return player != null && player.m_20142_();
    }

    public static void clear(Player player) {
        if (player != null) {
            SPRINT_STATES.remove(player.m_20148_());
        }
    }

    public static void clearAll() {
        SPRINT_STATES.clear();
    }
}
