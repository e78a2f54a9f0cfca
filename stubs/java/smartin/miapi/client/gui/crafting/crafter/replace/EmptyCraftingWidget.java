// Stand-in for Miapi's empty crafting widget: the panel shown when no module is picked.
package smartin.miapi.client.gui.crafting.crafter.replace;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import smartin.miapi.client.gui.InteractAbleWidget;

public class EmptyCraftingWidget extends InteractAbleWidget {
    private static final ResourceLocation TEXTURE = new ResourceLocation("miapi", "textures/gui/crafter/empty.png");

    public EmptyCraftingWidget(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        graphics.m_280163_(TEXTURE, x, y, 0, 0, width, height, width, height);
        super.render(graphics, mouseX, mouseY, delta);
    }
}
