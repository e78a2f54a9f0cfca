/*
 * Immutable KubeJS event payload for a player's expired skill cooldown, carrying the skill id and
 * the tick at which it expired.
 */
package com.valnera.superiortweaks.compat.kubejs;

import dev.latvian.mods.kubejs.player.PlayerEventJS;

import net.minecraft.server.level.ServerPlayer;

public final class CooldownExpiredEventJS extends PlayerEventJS {
    private final ServerPlayer player;
    private final String skillId;
    private final long expiredAtTick;

    public CooldownExpiredEventJS(ServerPlayer player, String skillId, long expiredAtTick) {
        this.player = player;
        this.skillId = skillId;
        this.expiredAtTick = expiredAtTick;
    }

    /**
     * Returns the stored server player as the event's entity, in place of the PlayerEventJS
     * accessor.
     */
    @Override
    public ServerPlayer getEntity() {
        return player;
    }

    public String getSkillId() {
        return skillId;
    }

    public long getExpiredAtTick() {
        return expiredAtTick;
    }
}
