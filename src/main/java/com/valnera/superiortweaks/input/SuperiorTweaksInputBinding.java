/*
 * A singleton facade that gives callers one object for reading sprint state, held-key state and
 * the tracked key list, delegating every call to SprintStateTracker, InputStateStore and
 * TrackedKeyRegistry.
 */
package com.valnera.superiortweaks.input;

import java.util.List;

import net.minecraft.world.entity.player.Player;

public enum SuperiorTweaksInputBinding {
    INSTANCE;

    public boolean isSprinting(Player player) {
        return SprintStateTracker.isSprinting(player);
    }

    public boolean isKeyDown(Player player, String keyId) {
        return InputStateStore.isKeyDown(player, keyId);
    }

    public boolean isKeyUp(Player player, String keyId) {
        // Unknown ids and non-server players report up, because isKeyDown returns false for them.
        return !isKeyDown(player, keyId);
    }

    public boolean isTrackedKey(String keyId) {
        return TrackedKeyRegistry.isTracked(keyId);
    }

    public String getTranslationKey(String keyId) {
        TrackedKey trackedKey = TrackedKeyRegistry.get(keyId);
        // Unknown ids yield an empty string rather than null.
        return trackedKey == null ? "" : trackedKey.translationKey();
    }

    public List<String> getTrackedKeyIds() {
        return TrackedKeyRegistry.ids();
    }
}
