// Stand-in for EZ Actions' icon renderer: a custom icon is drawn 16x16 centred on the slot.
package org.z2six.ezactions.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.z2six.ezactions.data.icon.IconSpec;
import org.z2six.ezactions.util.CustomIconManager;

public final class IconRenderer {
    private IconRenderer() {
    }

    public static void drawIcon(GuiGraphics gg, int cx, int cy, IconSpec spec) {
        ResourceLocation texture = CustomIconManager.textureForId(spec.id());
        if (texture != null) {
            gg.m_280163_(texture, cx - 8, cy - 8, 0.0F, 0.0F, 16, 16, 16, 16);
        }
    }
}
