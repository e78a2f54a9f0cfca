// Stand-in for Minecraft's living entity; its attributes keep their default values.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public double m_21133_(Attribute attribute) {
        return attribute.m_22082_();
    }
}
