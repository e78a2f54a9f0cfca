/*
 * Tells scripts whether a server player just began or stopped sprinting; one boolean set at
 * construction drives all three query methods.
 */
package com.valnera.superiortweaks.compat.kubejs;

import dev.latvian.mods.kubejs.player.PlayerEventJS;

import net.minecraft.server.level.ServerPlayer;

public final class SprintStateEventJS extends PlayerEventJS {
    private final ServerPlayer player;
    private final boolean sprinting;

    public SprintStateEventJS(ServerPlayer player, boolean sprinting) {
        this.player = player;
        this.sprinting = sprinting;
    }

    @Override
    public ServerPlayer getEntity() {
        return player;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public boolean isStarted() {
        return sprinting;
    }

    /**
     * Always the opposite of isSprinting and isStarted, which return the same value.
     */
    public boolean isStopped() {
        return !sprinting;
    }
}
