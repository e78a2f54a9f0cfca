/*
 * Exposes a player's sanity capability on a 0 to 100 scale running opposite to the stored 0 to 1
 * value, so stored 0.25 reads as 75. A null player or missing capability gets a fixed result
 * instead of an exception.
 */
package com.valnera.superiortweaks.compat.sanitydim;

import croissantnova.sanitydim.capability.ISanity;
import croissantnova.sanitydim.capability.SanityProvider;

import net.minecraft.world.entity.player.Player;

public final class KubeJsSanityBridge {
    private KubeJsSanityBridge() {
    }

    public static double getSanity(Player player) {
        ISanity sanity = sanity(player);
        if (sanity == null) {
            return 100.0D;
        }
        return (1.0D - sanity.getSanity()) * 100.0D;
    }

    public static boolean setSanity(Player player, double value) {
        ISanity sanity = sanity(player);
        if (sanity == null) {
            return false;
        }
        // Input is clamped first; e.g. 30 stores 0.7F and 150 stores 0.
        sanity.setSanity((float) (1.0D - clamp(value, 0.0D, 100.0D) / 100.0D));
        return true;
    }

    /**
     * Returns the clamped target even when no capability exists and nothing is written; e.g. 95
     * plus 10 gives 100.
     */
    public static double addSanity(Player player, double delta) {
        double current = getSanity(player);
        double next = clamp(current + delta, 0.0D, 100.0D);
        setSanity(player, next);
        return next;
    }

    public static boolean isInsane(Player player) {
        // True only at 0 on the public scale, that is, a stored value of 1 or more.
        return getSanity(player) <= 0.0D;
    }

    public static double getInternalSanity(Player player) {
        ISanity sanity = sanity(player);
        // A missing capability reads as stored 0 here, matching the 100 that getSanity returns.
        return sanity == null ? 0.0D : sanity.getSanity();
    }

    public static boolean setInternalSanity(Player player, double sanity) {
        ISanity capability = sanity(player);
        if (capability == null) {
            return false;
        }
        capability.setSanity((float) clamp(sanity, 0.0D, 1.0D));
        return true;
    }

    private static ISanity sanity(Player player) {
        return player == null ? null : player.getCapability(SanityProvider.CAP).orElse(null);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
