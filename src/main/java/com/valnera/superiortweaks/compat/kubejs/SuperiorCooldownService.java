/*
 * Keeps per-player, per-skill cooldowns in server ticks and fires a cooldownExpired script event
 * once when one ends. ACTIVE holds each cooldown's current expiry, while EXPIRIES orders pending
 * expiries so tick touches only due ones. Every start or reduce writes a fresh version into both,
 * and queue entries whose version no longer matches ACTIVE are skipped, so cleared or replaced
 * cooldowns leave harmless stale entries. Queries also expire a due cooldown lazily; whichever
 * path sees it first posts the event and the other finds nothing.
 */
package com.valnera.superiortweaks.compat.kubejs;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;

public final class SuperiorCooldownService {
    /**
     * Player UUID to skill id to state; an inner map is removed as soon as it becomes empty, so
     * none is ever left empty.
     */
    private static final Map<UUID, Map<String, CooldownState>> ACTIVE = new HashMap<>();
    private static final PriorityQueue<CooldownExpiry> EXPIRIES = new PriorityQueue<>(
        Comparator.comparingLong(CooldownExpiry::expiresAtTick)
    );
    /**
     * Shared across all players and skills, so no two starts or reductions get the same version.
     */
    private static long nextVersion = 1L;

    private SuperiorCooldownService() {
    }

    public static boolean start(Player player, String skillId, int ticks) {
        ServerPlayer serverPlayer = asServerPlayer(player);
        String normalizedSkillId = normalizeSkillId(skillId);
        if (serverPlayer == null || normalizedSkillId == null) {
            return false;
        }
        // A zero or negative duration cancels any running cooldown instead of starting one, and
        // reports false.
        if (ticks <= 0) {
            clear(serverPlayer, normalizedSkillId);
            return false;
        }

        long now = now(serverPlayer);
        // Example: at tick 100 a start of 20 gives expiry 120; isActive is true through tick 119
        // and false from 120.
        long expiresAtTick = now + Math.max(1L, ticks);
        long version = nextVersion++;
        UUID playerId = serverPlayer.m_20148_();
        ACTIVE.computeIfAbsent(playerId, ignored -> new HashMap<>())
            .put(normalizedSkillId, new CooldownState(expiresAtTick, version));
        // Replacing a running cooldown leaves its old queue entry in place; the new version makes
        // tick ignore it.
        EXPIRIES.add(new CooldownExpiry(playerId, normalizedSkillId, expiresAtTick, version));
        return true;
    }

    public static boolean isActive(Player player, String skillId) {
        ServerPlayer serverPlayer = asServerPlayer(player);
        String normalizedSkillId = normalizeSkillId(skillId);
        if (serverPlayer == null || normalizedSkillId == null) {
            return false;
        }
        CooldownState state = getState(serverPlayer.m_20148_(), normalizedSkillId);
        if (state == null) {
            return false;
        }
        long now = now(serverPlayer);
        // A cooldown already due is removed and its event posted here, without waiting for tick.
        if (state.expiresAtTick <= now) {
            expire(serverPlayer, normalizedSkillId, state, now);
            return false;
        }
        return true;
    }

    public static int remainingTicks(Player player, String skillId) {
        ServerPlayer serverPlayer = asServerPlayer(player);
        String normalizedSkillId = normalizeSkillId(skillId);
        if (serverPlayer == null || normalizedSkillId == null) {
            return 0;
        }
        CooldownState state = getState(serverPlayer.m_20148_(), normalizedSkillId);
        if (state == null) {
            return 0;
        }
        long now = now(serverPlayer);
        long remaining = state.expiresAtTick - now;
        if (remaining <= 0L) {
            expire(serverPlayer, normalizedSkillId, state, now);
            return 0;
        }
        // Clamped because the expiry is a long while the result is an int.
        return remaining >= Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) remaining;
    }

    public static boolean reduce(Player player, String skillId, int ticks) {
        ServerPlayer serverPlayer = asServerPlayer(player);
        String normalizedSkillId = normalizeSkillId(skillId);
        if (serverPlayer == null || normalizedSkillId == null || ticks <= 0) {
            return false;
        }
        CooldownState state = getState(serverPlayer.m_20148_(), normalizedSkillId);
        if (state == null) {
            return false;
        }

        long now = now(serverPlayer);
        long remaining = state.expiresAtTick - now;
        // Example at tick 100 with expiry 130: reducing by 10 moves expiry to 120 under a new
        // version; reducing by 30 or more ends it now, posts the expired event and still returns
        // true.
        if (remaining <= ticks) {
            expire(serverPlayer, normalizedSkillId, state, now);
            return true;
        }

        long expiresAtTick = now + Math.max(1L, remaining - ticks);
        long version = nextVersion++;
        UUID playerId = serverPlayer.m_20148_();
        ACTIVE.get(playerId).put(normalizedSkillId, new CooldownState(expiresAtTick, version));
        EXPIRIES.add(new CooldownExpiry(playerId, normalizedSkillId, expiresAtTick, version));
        return true;
    }

    public static boolean clear(Player player, String skillId) {
        ServerPlayer serverPlayer = asServerPlayer(player);
        String normalizedSkillId = normalizeSkillId(skillId);
        if (serverPlayer == null || normalizedSkillId == null) {
            return false;
        }
        Map<String, CooldownState> playerCooldowns = ACTIVE.get(serverPlayer.m_20148_());
        if (playerCooldowns == null) {
            return false;
        }
        CooldownState removed = playerCooldowns.remove(normalizedSkillId);
        // Clearing posts no expired event; the queued entry is skipped later because its state is
        // gone.
        if (playerCooldowns.isEmpty()) {
            ACTIVE.remove(serverPlayer.m_20148_());
        }
        return removed != null;
    }

    /**
     * Removes one player's cooldowns without posting events; their queue entries stay and are
     * skipped by tick.
     */
    public static void clearAll(Player player) {
        ServerPlayer serverPlayer = asServerPlayer(player);
        if (serverPlayer != null) {
            ACTIVE.remove(serverPlayer.m_20148_());
        }
    }

    public static void clearAll() {
        ACTIVE.clear();
        EXPIRIES.clear();
    }

    public static void tick(MinecraftServer server) {
        if (server == null) {
            return;
        }

        long now = server.m_129921_();
        // Polls in expiry order and stops at the first entry not yet due.
        while (!EXPIRIES.isEmpty() && EXPIRIES.peek().expiresAtTick <= now) {
            CooldownExpiry expiry = EXPIRIES.poll();
            Map<String, CooldownState> playerCooldowns = ACTIVE.get(expiry.playerId);
            if (playerCooldowns == null) {
                continue;
            }
            CooldownState state = playerCooldowns.get(expiry.skillId);
            // Skips entries whose cooldown was cleared, restarted or reduced after queuing;
            // version and expiry tick must both match the stored state.
            if (state == null || state.version != expiry.version || state.expiresAtTick != expiry.expiresAtTick) {
                continue;
            }

            playerCooldowns.remove(expiry.skillId);
            if (playerCooldowns.isEmpty()) {
                ACTIVE.remove(expiry.playerId);
            }

            // State is removed even when no player is found for the UUID, but the event is posted
            // only for a player found on the server.
            ServerPlayer player = server.m_6846_().m_11259_(expiry.playerId);
            if (player != null) {
                postExpired(player, expiry.skillId, now);
            }
        }
    }

    private static void expire(ServerPlayer player, String skillId, CooldownState state, long now) {
        Map<String, CooldownState> playerCooldowns = ACTIVE.get(player.m_20148_());
        if (playerCooldowns == null) {
            return;
        }
        CooldownState current = playerCooldowns.get(skillId);
        // The version check keeps this from removing a state other than the one the caller read.
        if (current == null || current.version != state.version) {
            return;
        }
        playerCooldowns.remove(skillId);
        if (playerCooldowns.isEmpty()) {
            ACTIVE.remove(player.m_20148_());
        }
        postExpired(player, skillId, now);
    }

    private static void postExpired(ServerPlayer player, String skillId, long expiredAtTick) {
        // The bridge class is reached only when the kubejs mod is loaded.
        if (!ModList.get().isLoaded("kubejs")) {
            return;
        }
        CooldownExpiredKubeJsBridge.postCooldownExpired(player, skillId, expiredAtTick);
    }

    private static CooldownState getState(UUID playerId, String skillId) {
        Map<String, CooldownState> playerCooldowns = ACTIVE.get(playerId);
        return playerCooldowns == null ? null : playerCooldowns.get(skillId);
    }

    private static ServerPlayer asServerPlayer(Player player) {
        return player instanceof ServerPlayer serverPlayer ? serverPlayer : null;
    }

    /**
     * Surrounding whitespace is ignored, so " dash " and "dash" are one cooldown; a null or blank
     * id makes every method taking it return false or 0.
     */
    private static String normalizeSkillId(String skillId) {
        if (skillId == null) {
            return null;
        }
        String normalized = skillId.trim();
        return normalized.isEmpty() ? null : normalized;
    }

    private static long now(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        // Without a server the clock reads 0, so expiries computed then count from zero.
        return server == null ? 0L : server.m_129921_();
    }

    private record CooldownState(long expiresAtTick, long version) {
    }

    private record CooldownExpiry(UUID playerId, String skillId, long expiresAtTick, long version) {
    }
}
