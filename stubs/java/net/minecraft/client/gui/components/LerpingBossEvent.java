// Stand-in for Minecraft's client boss bar.
package net.minecraft.client.gui.components;

import java.util.UUID;

public class LerpingBossEvent {
    private final UUID id;

    public LerpingBossEvent(UUID id) {
        this.id = id;
    }

    // getId
    public UUID m_18860_() {
        return id;
    }
}
