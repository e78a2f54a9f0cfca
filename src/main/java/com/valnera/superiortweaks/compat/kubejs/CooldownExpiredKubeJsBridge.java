/*
 * Posts a CooldownExpiredEventJS to server scripts, and builds the event only when the
 * COOLDOWN_EXPIRED handler has listeners.
 */
package com.valnera.superiortweaks.compat.kubejs;

import dev.latvian.mods.kubejs.script.ScriptType;

import net.minecraft.server.level.ServerPlayer;

public final class CooldownExpiredKubeJsBridge {
    private CooldownExpiredKubeJsBridge() {
    }

    public static void postCooldownExpired(ServerPlayer player, String skillId, long expiredAtTick) {
        if (!SuperiorTweaksKubeJsEvents.COOLDOWN_EXPIRED.hasListeners()) {
            return;
        }

        // The result of post is ignored, so scripts cannot cancel anything through this event.
        SuperiorTweaksKubeJsEvents.COOLDOWN_EXPIRED.post(
            ScriptType.SERVER,
            new CooldownExpiredEventJS(player, skillId, expiredAtTick)
        );
    }
}
