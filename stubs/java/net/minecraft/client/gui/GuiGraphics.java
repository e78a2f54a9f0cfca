// Stand-in for Minecraft's GUI graphics: the renderer is not rebuilt; each draw is kept, in screen coordinates, in drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource(drawn);

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // guiWidth
    public int m_280182_() {
        return width;
    }

    // guiHeight
    public int m_280206_() {
        return height;
    }

    // pose
    public PoseStack m_280168_() {
        return pose;
    }

    // bufferSource
    public MultiBufferSource.BufferSource m_280091_() {
        return bufferSource;
    }

    // blit(texture, x, y, u, v, width, height, textureWidth, textureHeight)
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int blitWidth, int blitHeight, int textureWidth, int textureHeight) {
        Vector3f from = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
        Vector3f to = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x + blitWidth, y + blitHeight, 0));
        drawn.add("blit " + texture + " " + Math.round(from.x) + "," + Math.round(from.y) + " to " + Math.round(to.x) + "," + Math.round(to.y));
    }

    // renderTooltip(Font, Component, x, y)
    public void m_280557_(Font font, Component text, int x, int y) {
        drawn.add("tooltip " + text.getString() + " at " + x + "," + y);
    }
}
