// Stand-in for Minecraft's server advancement list, which the game fills from the loaded data packs.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    // getAdvancement
    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }

    /**
     * Host: stands in for loading a data pack's advancement files.
     */
    public void add(Advancement advancement) {
        advancements.put(advancement.m_138327_(), advancement);
    }
}
