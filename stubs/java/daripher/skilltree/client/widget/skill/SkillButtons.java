// Stand-in for Passive Skill Tree's skill buttons: the tree's nodes, panned by a middle-button drag.
package daripher.skilltree.client.widget.skill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;

public class SkillButtons {
    public final List<Button> nodes = new ArrayList<>();
    public double scrollX;
    public double scrollY;

    public AbstractWidget getWidgetAt(double mouseX, double mouseY) {
        for (Button node : nodes) {
            if (node.m_5953_(mouseX - scrollX, mouseY - scrollY)) {
                return node;
            }
        }
        return null;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        AbstractWidget node = getWidgetAt(mouseX, mouseY);
        return node != null && node.m_6375_(mouseX - scrollX, mouseY - scrollY, button);
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button != 2) {
            return false;
        }
        scrollX += dragX;
        scrollY += dragY;
        return true;
    }
}
