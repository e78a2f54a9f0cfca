// Stand-in for Minecraft's living entity: attribute base values.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<Attribute, Double> baseValues = new HashMap<>();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setAttributeBase(Attribute attribute, double value) {
        baseValues.put(attribute, value);
    }

    public double m_21133_(Attribute attribute) {
        return baseValues.getOrDefault(attribute, attribute.m_22082_());
    }
}
