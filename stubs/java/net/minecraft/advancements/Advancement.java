// Stand-in for Minecraft's advancement: an id and the criteria it needs.
package net.minecraft.advancements;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final List<String> criteria;

    public Advancement(ResourceLocation id, String... criteria) {
        this.id = id;
        this.criteria = List.of(criteria);
    }

    // getId
    public ResourceLocation m_138327_() {
        return id;
    }

    public List<String> criteria() {
        return criteria;
    }
}
