/*
 * Supplies the resource locations used to render the royal kamath: fixed animation and model
 * paths, and a texture path built from the name an entity reports. Texture locations are memoised
 * per name in a concurrent map, so the same name yields the same ResourceLocation instance.
 */
package com.valnera.superiortweaks.compat.dungeonsandcombat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class KamathRendererResourceCache {
    private static final ResourceLocation ANIMATION = new ResourceLocation(
            "dungeons_and_combat",
            "animations/royal_kamath.animation.json"
    );
    private static final ResourceLocation MODEL = new ResourceLocation(
            "dungeons_and_combat",
            "geo/royal_kamath.geo.json"
    );
    /**
     * Keys are texture names. Entries are never removed, so the map holds one entry for each
     * distinct name ever seen.
     */
    private static final Map<String, ResourceLocation> TEXTURES = new ConcurrentHashMap<>();

    private KamathRendererResourceCache() {
    }

    public static ResourceLocation animation() {
        return ANIMATION;
    }

    public static ResourceLocation model() {
        return MODEL;
    }

    /**
     * The reflective name lookup still runs on every call; only building the ResourceLocation is
     * cached.
     */
    public static ResourceLocation texture(Object entity) {
        String texture = textureName(entity);
        return TEXTURES.computeIfAbsent(texture, KamathRendererResourceCache::textureLocation);
    }

    /**
     * Falls back to royal_kamath when the entity is null, has no public getTexture method, the
     * call throws a reflective exception, or the result is not a String or is blank.
     */
    private static String textureName(Object entity) {
        if (entity == null) {
            return "royal_kamath";
        }
        try {
            Object value = entity.getClass().getMethod("getTexture").invoke(entity);
            if (!(value instanceof String texture) || texture.isBlank()) {
                return "royal_kamath";
            }
            return texture;
        } catch (ReflectiveOperationException ignored) {
            return "royal_kamath";
        }
    }

    /**
     * A name such as x maps to dungeons_and_combat:textures/entities/x.png.
     */
    private static ResourceLocation textureLocation(String texture) {
        return new ResourceLocation("dungeons_and_combat", "textures/entities/" + texture + ".png");
    }
}
