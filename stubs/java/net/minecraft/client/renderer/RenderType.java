// Stand-in for Minecraft's render type: a named render state, one per kind and texture, built once.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType END_PORTAL = new RenderType("end_portal");
    private static final RenderType LINES = new RenderType("lines");
    private static final Map<ResourceLocation, RenderType> ENTITY_TRANSLUCENT = new HashMap<>();

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    // endPortal
    public static RenderType m_173239_() {
        return END_PORTAL;
    }

    // lines
    public static RenderType m_110504_() {
        return LINES;
    }

    // entityTranslucent
    public static synchronized RenderType m_110473_(ResourceLocation texture) {
        return ENTITY_TRANSLUCENT.computeIfAbsent(texture, key -> new RenderType("entity_translucent " + key));
    }

    @Override
    public String toString() {
        return name;
    }
}
