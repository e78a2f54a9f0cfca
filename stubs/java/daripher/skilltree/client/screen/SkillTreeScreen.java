// Stand-in for Passive Skill Tree's screen: clicks go to the widgets and nodes, middle drags pan the tree.
package daripher.skilltree.client.screen;

import daripher.skilltree.client.widget.SkillTreeWidgets;
import daripher.skilltree.client.widget.skill.SkillButtons;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

public class SkillTreeScreen extends Screen {
    private final SkillButtons skillButtons = new SkillButtons();
    private final SkillTreeWidgets skillTreeWidgets = new SkillTreeWidgets();

    public SkillButtons skillButtons() {
        return skillButtons;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        AbstractWidget widget = skillTreeWidgets.getWidgetAt(mouseX, mouseY);
        if (widget != null) {
            return widget.m_6375_(mouseX, mouseY, button);
        }
        return skillButtons.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return skillButtons.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }
}
