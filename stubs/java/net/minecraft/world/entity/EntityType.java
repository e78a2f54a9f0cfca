// Stand-in for Minecraft's entity type: its spawn category.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class EntityType<T extends Entity> {
    private final MobCategory category;

    public EntityType(MobCategory category) {
        this.category = category;
    }

    public MobCategory m_20674_() {
        return category;
    }

    // builtInRegistryHolder: the type's entry once registered
    public Holder.Reference<EntityType<?>> m_204041_() {
        return BuiltInRegistries.f_256780_.holderOf(this).orElseThrow();
    }
}
