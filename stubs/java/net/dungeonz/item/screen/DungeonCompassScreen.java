// Stand-in for Dungeonz' dungeon compass screen: a page of buttons, each selecting the dungeon at its index plus the page offset.
package net.dungeonz.item.screen;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class DungeonCompassScreen extends Screen {
    private final List<String> dungeonIds;
    private final int indexStartOffset;
    private final int buttons;
    public String selectedDungeon;

    public DungeonCompassScreen(List<String> dungeonIds, int indexStartOffset, int buttons) {
        this.dungeonIds = dungeonIds;
        this.indexStartOffset = indexStartOffset;
        this.buttons = buttons;
    }

    @Override
    protected void m_7856_() {
        init();
    }

    private void init() {
        for (int i = 0; i < buttons; i++) {
            m_142416_(new WidgetButtonPage(i, button -> selectedDungeon = dungeonIds.get(((WidgetButtonPage) button).index + indexStartOffset)));
        }
    }

    public class WidgetButtonPage extends Button {
        private final int index;

        WidgetButtonPage(int index, OnPress onPress) {
            super(10, 20 + index * 20, 100, 20, onPress);
            this.index = index;
        }

        public void renderTooltip(GuiGraphics context, int mouseX, int mouseY) {
            context.m_280557_(f_96547_, Component.m_237113_(dungeonIds.get(index + indexStartOffset)), mouseX, mouseY);
        }
    }
}
