/*
 * Keeps one memo entry per player for a dual-wield boolean and one for an AttackHand. Each entry
 * is stamped with the gameTime from m_9236_().m_46467_() and the signatures of the stacks from
 * m_21205_() and m_21206_() at the time it was stored. A get returns the stored value only when a
 * fresh read of the player gives the same time, the same two signatures and, for attacks, the same
 * combo count. Otherwise it returns null, so callers treat null as a miss, compute the value and
 * then put it. Each put replaces the player's previous entry.
 */
package com.valnera.superiortweaks.compat.bettercombat;

import java.util.Map;
import java.util.WeakHashMap;

import net.bettercombat.api.AttackHand;
import net.minecraft.world.entity.player.Player;

public final class BetterCombatAttackSelectionCache {

    private static final Map<Player, DualEntry> DUAL_WIELD_CACHE = new WeakHashMap<>();
    private static final Map<Player, AttackEntry> CURRENT_ATTACK_CACHE = new WeakHashMap<>();

    private BetterCombatAttackSelectionCache() {
    }

    /**
     * Returns a boxed Boolean so that null can mean a miss. A stale entry stays in the map and is
     * ignored until the next put overwrites it.
     */
    public static Boolean getDualWielding(Player player) {
        DualEntry entry = DUAL_WIELD_CACHE.get(player);
        if (entry != null && entry.matches(player)) {
            return entry.value();
        }

        return null;
    }

    /**
     * Nothing is stored when the player or m_9236_() is null, so a later get for that player
     * misses. Example: a put at time 100 with value true, then a get at time 100 with unchanged
     * stacks returns true, while a get at time 101 returns null.
     */
    public static void putDualWielding(Player player, boolean value) {
        if (player == null || player.m_9236_() == null) {
            return;
        }

        DUAL_WIELD_CACHE.put(
                player,
                new DualEntry(
                        player.m_9236_().m_46467_(),
                        BetterCombatStackSignature.of(player.m_21205_()),
                        BetterCombatStackSignature.of(player.m_21206_()),
                        value));
    }

    /**
     * A hit also needs comboCount to equal the stored count, so asking for combo 2 after storing
     * combo 1 at the same time returns null.
     */
    public static AttackHand getCurrentAttack(Player player, int comboCount) {
        AttackEntry entry = CURRENT_ATTACK_CACHE.get(player);
        if (entry != null && entry.matches(player, comboCount)) {
            return entry.value();
        }

        return null;
    }

    /**
     * A null value is never stored, which keeps null free to mean a miss in getCurrentAttack.
     */
    public static void putCurrentAttack(Player player, int comboCount, AttackHand value) {
        if (player == null || player.m_9236_() == null || value == null) {
            return;
        }

        CURRENT_ATTACK_CACHE.put(
                player,
                new AttackEntry(
                        player.m_9236_().m_46467_(),
                        comboCount,
                        BetterCombatStackSignature.of(player.m_21205_()),
                        BetterCombatStackSignature.of(player.m_21206_()),
                        value));
    }

    private record DualEntry(
            long gameTime,
            BetterCombatStackSignature mainhand,
            BetterCombatStackSignature offhand,
            boolean value
    ) {
        /**
         * Repeats the null checks because the get path does not do them. Signatures are rebuilt
         * from the current stacks and compared by value, so a change in item, count, damage or tag
         * identity ends the hit.
         */
        private boolean matches(Player player) {
            return player != null
                    && player.m_9236_() != null
                    && gameTime == player.m_9236_().m_46467_()
                    && mainhand.equals(BetterCombatStackSignature.of(player.m_21205_()))
                    && offhand.equals(BetterCombatStackSignature.of(player.m_21206_()));
        }
    }

    private record AttackEntry(
            long gameTime,
            int comboCount,
            BetterCombatStackSignature mainhand,
            BetterCombatStackSignature offhand,
            AttackHand value
    ) {
        private boolean matches(Player player, int queryComboCount) {
            return player != null
                    && player.m_9236_() != null
                    && comboCount == queryComboCount
                    && gameTime == player.m_9236_().m_46467_()
                    && mainhand.equals(BetterCombatStackSignature.of(player.m_21205_()))
                    && offhand.equals(BetterCombatStackSignature.of(player.m_21206_()));
        }
    }
}
