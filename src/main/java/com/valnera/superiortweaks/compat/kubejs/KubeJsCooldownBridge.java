/*
 * Exposes the cooldown operations to scripts as static methods, each passing its arguments
 * unchanged to SuperiorCooldownService and returning its result, so the rules for invalid players,
 * blank skill ids and expiry live only there.
 */
package com.valnera.superiortweaks.compat.kubejs;

import net.minecraft.world.entity.player.Player;

public final class KubeJsCooldownBridge {
    private KubeJsCooldownBridge() {
    }

    public static boolean start(Player player, String skillId, int ticks) {
        return SuperiorCooldownService.start(player, skillId, ticks);
    }

    public static boolean isActive(Player player, String skillId) {
        return SuperiorCooldownService.isActive(player, skillId);
    }

    public static int remainingTicks(Player player, String skillId) {
        return SuperiorCooldownService.remainingTicks(player, skillId);
    }

    public static boolean reduce(Player player, String skillId, int ticks) {
        return SuperiorCooldownService.reduce(player, skillId, ticks);
    }

    public static boolean clear(Player player, String skillId) {
        return SuperiorCooldownService.clear(player, skillId);
    }

    /**
     * Removes one player's cooldowns; the overload that empties all state is not exposed to
     * scripts.
     */
    public static void clearAll(Player player) {
        SuperiorCooldownService.clearAll(player);
    }
}
