// Stand-in for Passive Skill Tree's top widgets (the toolbar above the tree).
package daripher.skilltree.client.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;

public class SkillTreeWidgets {
    public final List<AbstractWidget> widgets = new ArrayList<>();

    public AbstractWidget getWidgetAt(double mouseX, double mouseY) {
        for (AbstractWidget widget : widgets) {
            if (widget.m_5953_(mouseX, mouseY)) {
                return widget;
            }
        }
        return null;
    }
}
