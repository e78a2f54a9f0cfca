// Stand-in for Minecraft's sensing: line of sight per entity, cached for one AI step.
package net.minecraft.world.entity.ai.sensing;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;
    private final Map<Entity, Boolean> seen = new HashMap<>();

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    // tick
    public void m_26789_() {
        seen.clear();
    }

    // hasLineOfSight: the stand-in world has no blocks, so sight reaches 128 blocks within one level
    public boolean m_148306_(Entity entity) {
        return seen.computeIfAbsent(entity, other -> other.m_9236_() == mob.m_9236_() && mob.m_20280_(other) <= 128.0D * 128.0D);
    }
}
