/*
 * Draws one screen-covering quad in the END_PORTAL render type, shifted by a third of the caller's
 * x and y offsets for parallax. The previous shader game time is saved before the draw and put
 * back afterwards.
 */
package com.valnera.superiortweaks.compat.puffishskills;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix4f;

public final class PuffishSkillsEndPortalBackgroundRenderer {
    private static final RenderType END_PORTAL = RenderType.m_173239_();
    private static final float PARALLAX_DIVISOR = 3.0F;
    private static final long MILLIS_PER_TICK = 50L;
    private static final float DAY_TICKS = 24000.0F;

    private PuffishSkillsEndPortalBackgroundRenderer() {
    }

    public static void render(GuiGraphics guiGraphics, float x, float y) {
        int screenWidth = guiGraphics.m_280182_();
        int screenHeight = guiGraphics.m_280206_();
        // A zero range would make wrap's remainder NaN, so an empty screen draws nothing.
        if (screenWidth <= 0 || screenHeight <= 0) {
            return;
        }

        float viewportSize = Math.max(screenWidth, screenHeight) * 2.0F;
        float u = wrap(x / PARALLAX_DIVISOR, viewportSize);
        float v = wrap(y / PARALLAX_DIVISOR, viewportSize);

        // Because u and v lie in [0, viewportSize), x0 and y0 are below 0 and x1 and y1 pass the
        // far edges, so the quad covers the screen for any offset; e.g. 1920 by 1080 gives 3840,
        // and u = 100 spans x from -3740 to 5860.
        float x0 = -viewportSize + u;
        float y0 = -viewportSize + v;
        float x1 = screenWidth + viewportSize + u;
        float y1 = screenHeight + viewportSize + v;

        PoseStack poseStack = guiGraphics.m_280168_();
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        MultiBufferSource.BufferSource bufferSource = guiGraphics.m_280091_();
        VertexConsumer vertexConsumer = bufferSource.m_6299_(END_PORTAL);

        // The portal shader animates with game time; drive it from the wall clock while drawing, then put it back.
        float previousGameTime = RenderSystem.getShaderGameTime();
        vertexConsumer.m_252986_(pose, x0, y1, 0.0F).m_5752_();
        vertexConsumer.m_252986_(pose, x1, y1, 0.0F).m_5752_();
        vertexConsumer.m_252986_(pose, x1, y0, 0.0F).m_5752_();
        vertexConsumer.m_252986_(pose, x0, y0, 0.0F).m_5752_();
        // The time is set after the vertices are buffered and before the flush on the next line,
        // and is restored right after, so only this draw sees the wall-clock value.
        setWallClockShaderGameTime();
        bufferSource.m_109912_(END_PORTAL);
        restoreShaderGameTime(previousGameTime);
    }

    /**
     * Java's % keeps the dividend's sign, so a negative remainder is shifted up; e.g. -10 with
     * range 3840 gives 3830.
     */
    private static float wrap(float value, float range) {
        float wrapped = value % range;
        return wrapped < 0.0F ? wrapped + range : wrapped;
    }

    /**
     * Splits the system time into whole ticks and a fraction; e.g. 1234 ms gives 24 ticks and
     * 34/50 = 0.68.
     */
    private static void setWallClockShaderGameTime() {
        long millis = Util.m_137550_();
        RenderSystem.setShaderGameTime(millis / MILLIS_PER_TICK, (millis % MILLIS_PER_TICK) / (float) MILLIS_PER_TICK);
    }

    /**
     * Turns the saved value back into ticks and a fraction by scaling with DAY_TICKS; e.g. 0.25F
     * gives tickTime 6000, so 6000 ticks and a fraction of 0.
     */
    private static void restoreShaderGameTime(float gameTime) {
        float tickTime = gameTime * DAY_TICKS;
        long ticks = (long) Math.floor(tickTime);
        RenderSystem.setShaderGameTime(ticks, tickTime - ticks);
    }
}
