/*
 * Maps key state changes onto the KEY_DOWN, KEY_UP and KEY_PRESSED KubeJS handlers, and builds an
 * event only when the target handler has listeners.
 */
package com.valnera.superiortweaks.compat.kubejs;

import com.valnera.superiortweaks.input.TrackedKey;

import dev.latvian.mods.kubejs.script.ScriptType;

import net.minecraft.server.level.ServerPlayer;

public final class KeyInputKubeJsBridge {
    private KeyInputKubeJsBridge() {
    }

    public static void postKeyStateChanged(ServerPlayer player, TrackedKey trackedKey, boolean down, boolean screenOpen) {
        // A down change posts KEY_DOWN with pressed false, and an up change posts KEY_UP with
        // released true. Neither path sets pressed, so only postKeyPressed does.
        if (down) {
            if (SuperiorTweaksKubeJsEvents.KEY_DOWN.hasListeners()) {
                SuperiorTweaksKubeJsEvents.KEY_DOWN.post(
                    ScriptType.SERVER,
                    new KeyInputEventJS(player, trackedKey, true, false, false, screenOpen)
                );
            }
            return;
        }

        if (!SuperiorTweaksKubeJsEvents.KEY_UP.hasListeners()) {
            return;
        }

        SuperiorTweaksKubeJsEvents.KEY_UP.post(
            ScriptType.SERVER,
            new KeyInputEventJS(player, trackedKey, false, false, true, screenOpen)
        );
    }

    /**
     * Posts with down and pressed both true and released false.
     */
    public static void postKeyPressed(ServerPlayer player, TrackedKey trackedKey, boolean screenOpen) {
        if (!SuperiorTweaksKubeJsEvents.KEY_PRESSED.hasListeners()) {
            return;
        }

        SuperiorTweaksKubeJsEvents.KEY_PRESSED.post(
            ScriptType.SERVER,
            new KeyInputEventJS(player, trackedKey, true, true, false, screenOpen)
        );
    }
}
