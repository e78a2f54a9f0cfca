/*
 * Keeps server-side held-key state per player, accepting only ids known to TrackedKeyRegistry and
 * storing them under the registry's normalized id. setKeyDown records a press or release and
 * reports whether the state really flipped, isKeyDown reads that state, and clear or clearAll drop
 * one player's entries or every entry. Concurrent maps let these calls come from different
 * threads.
 */
package com.valnera.superiortweaks.input;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class InputStateStore {
    private static final Map<UUID, Map<String, Boolean>> KEY_STATES = new ConcurrentHashMap<>();

    private InputStateStore() {
    }

    /**
     * Returns true only for a real transition, meaning a press of a key not already held or a
     * release of a key that was held; repeated presses or releases return false.
     */
    public static boolean setKeyDown(ServerPlayer player, String keyId, boolean down) {
        if (player == null) {
            return false;
        }

        TrackedKey trackedKey = TrackedKeyRegistry.get(keyId);
        if (trackedKey == null) {
            return false;
        }

        Map<String, Boolean> playerKeys = KEY_STATES.computeIfAbsent(player.m_20148_(), ignored -> new ConcurrentHashMap<>());
        if (down) {
            // Pressing an already held key returns false because the previous value is TRUE.
            Boolean previous = playerKeys.put(trackedKey.id(), Boolean.TRUE);
            return previous == null || !previous;
        }

        Boolean previous = playerKeys.remove(trackedKey.id());
        // An emptied per-player map is dropped, and the two-argument remove deletes it only if
        // that same map instance is still stored.
        if (playerKeys.isEmpty()) {
            KEY_STATES.remove(player.m_20148_(), playerKeys);
        }
        return previous != null && previous;
    }

    public static boolean isKeyDown(Player player, String keyId) {
        if (!(player instanceof ServerPlayer)) {
            return false;
        }

        TrackedKey trackedKey = TrackedKeyRegistry.get(keyId);
        if (trackedKey == null) {
            return false;
        }

        Map<String, Boolean> playerKeys = KEY_STATES.get(player.m_20148_());
        // A key with no entry counts as up, as does any player that is not a ServerPlayer.
        return playerKeys != null && Boolean.TRUE.equals(playerKeys.get(trackedKey.id()));
    }

    public static void clear(Player player) {
        if (player != null) {
            KEY_STATES.remove(player.m_20148_());
        }
    }

    public static void clearAll() {
        KEY_STATES.clear();
    }
}
