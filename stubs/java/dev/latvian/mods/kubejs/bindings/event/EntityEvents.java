// Stand-in for KubeJS's entity events: the extra id spec that files listeners under an entity type's id.
package dev.latvian.mods.kubejs.bindings.event;

import dev.latvian.mods.kubejs.event.Extra;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public interface EntityEvents {
    /** An EntityType, a ResourceLocation or an id string ('minecraft:zombie') becomes the type's id; null if none. */
    Extra SUPPORTS_ENTITY_TYPE = new Extra().transformer(EntityEvents::entityTypeId);

    private static Object entityTypeId(Object value) {
        if (value instanceof EntityType<?> type) {
            return BuiltInRegistries.f_256780_.m_7981_(type);
        }
        if (value instanceof ResourceLocation id) {
            return id;
        }
        return ResourceLocation.m_135820_(value.toString().trim());
    }
}
