// Stand-in for Miapi's craft view: with no craft to show it shows the fallback widget, added again each frame.
package smartin.miapi.client.gui.crafting.crafter.replace;

import net.minecraft.client.gui.GuiGraphics;

import smartin.miapi.client.gui.InteractAbleWidget;

public class CraftViewRework extends InteractAbleWidget {
    EmptyCraftingWidget fallbackCraftingWidget;

    public CraftViewRework(int x, int y, int width, int height) {
        super(x, y, width, height);
        fallbackCraftingWidget = new EmptyCraftingWidget(x, y, width, height);
        addChild(fallbackCraftingWidget);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        if (fallbackCraftingWidget != null) {
            addChild(fallbackCraftingWidget);
        }
        super.render(graphics, mouseX, mouseY, delta);
    }
}
