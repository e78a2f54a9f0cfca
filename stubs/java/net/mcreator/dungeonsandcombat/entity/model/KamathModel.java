// Stand-in for Dungeons and Combat's Kamath model: the renderer asks it for its resources each frame.
package net.mcreator.dungeonsandcombat.entity.model;

import net.mcreator.dungeonsandcombat.entity.KamathEntity;
import net.minecraft.resources.ResourceLocation;

public class KamathModel {
    public ResourceLocation getAnimationResource(KamathEntity entity) {
        return new ResourceLocation("dungeons_and_combat", "animations/royal_kamath.animation.json");
    }

    public ResourceLocation getModelResource(KamathEntity entity) {
        return new ResourceLocation("dungeons_and_combat", "geo/royal_kamath.geo.json");
    }

    public ResourceLocation getTextureResource(KamathEntity entity) {
        return new ResourceLocation("dungeons_and_combat", "textures/entities/" + entity.getTexture() + ".png");
    }
}
