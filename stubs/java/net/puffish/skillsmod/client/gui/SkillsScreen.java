// Stand-in for Pufferfish's Skills screen: the active category's background, then its skills.
package net.puffish.skillsmod.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.puffish.skillsmod.client.config.ClientBackgroundConfig;
import net.puffish.skillsmod.client.data.ClientCategoryData;

/**
 * Only a background and plain frames are drawn here; the mod's screen also draws connections,
 * icons, tabs and tooltips.
 */
public class SkillsScreen extends Screen {
    private static final ResourceLocation SKILL_FRAME = new ResourceLocation("puffish_skills", "textures/gui/frame.png");

    private final ClientCategoryData activeCategory;

    public SkillsScreen(ClientCategoryData activeCategory) {
        this.activeCategory = activeCategory;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        drawContentWithCategory(graphics, mouseX, mouseY, activeCategory);
    }

    private void drawContentWithCategory(GuiGraphics graphics, double mouseX, double mouseY, ClientCategoryData categoryData) {
        drawBackground(graphics, categoryData.background());
        for (int[] skill : categoryData.skills()) {
            graphics.m_280163_(SKILL_FRAME, categoryData.getX() + skill[0], categoryData.getY() + skill[1], 0, 0, 26, 26, 26, 26);
        }
    }

    private void drawBackground(GuiGraphics graphics, ClientBackgroundConfig background) {
        graphics.m_280163_(background.texture(), 0, 0, 0, 0, graphics.m_280182_(), graphics.m_280206_(), 16, 16);
    }
}
