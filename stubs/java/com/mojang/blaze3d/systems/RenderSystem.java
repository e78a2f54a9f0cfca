// Stand-in for Minecraft's render system: the shader game time, a fraction of a day.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static float shaderGameTime;

    private RenderSystem() {
    }

    public static float getShaderGameTime() {
        return shaderGameTime;
    }

    public static void setShaderGameTime(long ticks, float partialTick) {
        shaderGameTime = ((ticks % 24000L) + partialTick) / 24000.0F;
    }
}
