// Stand-in for Block Factory's Bosses' Underworld Knight renderer: the render type for each texture it was set up with, none for others.
package net.unusual.block_factorys_bosses.geckolib.boss.knight;

import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.unusual.block_factorys_bosses.entity.boss.knight.UnderworldKnightEntity;

public class UnderworldKnightRenderer {
    private final Map<ResourceLocation, RenderType> renderTypes;

    public UnderworldKnightRenderer(Map<ResourceLocation, RenderType> renderTypes) {
        this.renderTypes = renderTypes;
    }

    public RenderType getRenderType(UnderworldKnightEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return renderTypes.get(texture);
    }
}
