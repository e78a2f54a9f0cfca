// Stand-in for Minecraft's entity type: its spawn category.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EntityType<T extends Entity> {
    private static final Logger LOGGER = LogManager.getLogger("EntityType");
    private final MobCategory category;
    private EntityFactory<T> factory;
    private EntityDimensions dimensions;

    public EntityType(MobCategory category) {
        this.category = category;
    }

    public EntityType(EntityFactory<T> factory, MobCategory category) {
        this(category);
        this.factory = factory;
    }

    /**
     * Loads the entity the tag's id names (null for an id no type has) and passes it through the mapping function.
     */
    public static Entity loadEntityRecursive(CompoundTag tag, Level level, Function<Entity, Entity> mappingFunction) {
        return loadStaticEntity(tag, level).map(mappingFunction).orElse(null);
    }

    private static Optional<Entity> loadStaticEntity(CompoundTag tag, Level level) {
        try {
            EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(tag.m_128461_("id")));
            if (type == null || type.factory == null) {
                LOGGER.warn("Skipping Entity with id {}", tag.m_128461_("id"));
                return Optional.empty();
            }
            // The entity is created but the tag's data is never loaded into it, and no passengers
            // are read, whereas Minecraft does both.
            return Optional.of(type.create(level));
        } catch (RuntimeException e) {
            LOGGER.warn("Exception loading entity: ", e);
            return Optional.empty();
        }
    }

    private T create(Level level) {
        return factory.create(this, level);
    }

    public EntityType(MobCategory category, EntityDimensions dimensions) {
        this(category);
        this.dimensions = dimensions;
    }

    // getDimensions
    public EntityDimensions m_20680_() {
        // Null unless the constructor that takes dimensions was used, whereas a Minecraft entity
        // type always has dimensions.
        return dimensions;
    }

    public MobCategory m_20674_() {
        return category;
    }

    // builtInRegistryHolder: the type's entry once registered
    public Holder.Reference<EntityType<?>> m_204041_() {
        return BuiltInRegistries.f_256780_.holderOf(this).orElseThrow();
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
