// Stand-in for Born in Chaos' Pumpkin Bomb: refuses arrow hits and trident damage.
package net.mcreator.borninchaosv.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class PumpkinBombEntity extends PathfinderMob {
    public PumpkinBombEntity(EntityType<? extends PumpkinBombEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7640_() instanceof AbstractArrow || source.m_276093_(DamageTypes.f_268714_)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }
}
