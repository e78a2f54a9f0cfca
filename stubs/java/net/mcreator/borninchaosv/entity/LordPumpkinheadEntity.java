// Stand-in for Born in Chaos' Lord Pumpkinhead: refuses hits whose direct entity is an arrow or a trident.
package net.mcreator.borninchaosv.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class LordPumpkinheadEntity extends PathfinderMob {
    public LordPumpkinheadEntity(EntityType<? extends LordPumpkinheadEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7640_() instanceof AbstractArrow) {
            return false;
        }
        return super.m_6469_(source, amount);
    }
}
