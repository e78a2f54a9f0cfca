// Stand-in for Minecraft's in-game HUD: its boss bar overlay.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.BossHealthOverlay;

public class Gui {
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();

    // getBossOverlay
    public BossHealthOverlay m_93090_() {
        return bossOverlay;
    }
}
