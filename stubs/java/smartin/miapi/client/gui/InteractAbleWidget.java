// Stand-in for Miapi's widget base: a box with child widgets drawn after it.
package smartin.miapi.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Only drawing reaches the children here; Miapi's widget also passes mouse and key input to them.
 */
public class InteractAbleWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    public final List<InteractAbleWidget> children = new ArrayList<>();

    public InteractAbleWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void addChild(InteractAbleWidget widget) {
        children.add(widget);
    }

    public void removeChild(InteractAbleWidget widget) {
        children.remove(widget);
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        children.forEach(child -> child.render(graphics, mouseX, mouseY, delta));
    }
}
