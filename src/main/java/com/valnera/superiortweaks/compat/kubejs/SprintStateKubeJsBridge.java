/*
 * Routes a sprint change to sprintStarted or sprintStopped by the flag and posts a
 * SprintStateEventJS carrying that same flag.
 */
package com.valnera.superiortweaks.compat.kubejs;

import dev.latvian.mods.kubejs.script.ScriptType;

import net.minecraft.server.level.ServerPlayer;

public final class SprintStateKubeJsBridge {
    private SprintStateKubeJsBridge() {
    }

    public static void postSprintStateChanged(ServerPlayer player, boolean sprinting) {
        if (sprinting) {
            // Each branch checks only its own handler, so listening to just one event never builds
            // the other.
            if (!SuperiorTweaksKubeJsEvents.SPRINT_STARTED.hasListeners()) {
                return;
            }
            SuperiorTweaksKubeJsEvents.SPRINT_STARTED.post(ScriptType.SERVER, new SprintStateEventJS(player, true));
        } else {
            if (!SuperiorTweaksKubeJsEvents.SPRINT_STOPPED.hasListeners()) {
                return;
            }
            SuperiorTweaksKubeJsEvents.SPRINT_STOPPED.post(ScriptType.SERVER, new SprintStateEventJS(player, false));
        }
    }
}
