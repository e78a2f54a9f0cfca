// Stand-in for Minecraft's boss bar overlay: the boss bars the server sent, by id.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BossHealthOverlay {
    final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();

    // What the boss event packet's add operation does.
    public void add(LerpingBossEvent event) {
        events.put(event.m_18860_(), event);
    }
}
