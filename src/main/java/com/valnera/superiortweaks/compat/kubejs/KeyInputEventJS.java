/*
 * Event payload handed to key scripts, recording the state of one tracked key for a server player
 * when it is posted: the down, pressed and released flags and whether a screen was open. isDown
 * reports that snapshot, while isKeyDown asks InputStateStore for the state at the moment a script
 * calls it, so the two can differ.
 */
package com.valnera.superiortweaks.compat.kubejs;

import com.valnera.superiortweaks.input.InputStateStore;
import com.valnera.superiortweaks.input.TrackedKey;

import dev.latvian.mods.kubejs.player.PlayerEventJS;

import net.minecraft.server.level.ServerPlayer;

public final class KeyInputEventJS extends PlayerEventJS {
    private final ServerPlayer player;
    private final TrackedKey trackedKey;
    private final boolean down;
    private final boolean pressed;
    private final boolean released;
    private final boolean screenOpen;

    public KeyInputEventJS(
        ServerPlayer player,
        TrackedKey trackedKey,
        boolean down,
        boolean pressed,
        boolean released,
        boolean screenOpen
    ) {
        this.player = player;
        this.trackedKey = trackedKey;
        this.down = down;
        this.pressed = pressed;
        this.released = released;
        this.screenOpen = screenOpen;
    }

    @Override
    public ServerPlayer getEntity() {
        return this.player;
    }

    /**
     * Id and translation key are read from the TrackedKey on each call rather than copied at
     * construction.
     */
    public String getKeyId() {
        return this.trackedKey.id();
    }

    public String getTranslationKey() {
        return this.trackedKey.translationKey();
    }

    public boolean isDown() {
        return this.down;
    }

    public boolean isPressed() {
        return this.pressed;
    }

    public boolean isReleased() {
        return this.released;
    }

    public boolean isScreenOpen() {
        return this.screenOpen;
    }

    public boolean isKeyDown() {
        return InputStateStore.isKeyDown(this.player, this.trackedKey.id());
    }
}
