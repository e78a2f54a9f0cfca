// Stand-in for Minecraft's entity type: its spawn category.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
    private final MobCategory category;
    private EntityDimensions dimensions;

    public EntityType(MobCategory category) {
        this.category = category;
    }

    public EntityType(MobCategory category, EntityDimensions dimensions) {
        this(category);
        this.dimensions = dimensions;
    }

    // getDimensions
    public EntityDimensions m_20680_() {
        return dimensions;
    }

    public MobCategory m_20674_() {
        return category;
    }
}
