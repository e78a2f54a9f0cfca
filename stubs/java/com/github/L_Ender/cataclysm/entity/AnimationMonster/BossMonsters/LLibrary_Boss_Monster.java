// Stand-in for Cataclysm's boss base: each hit is capped and an attacker beyond the boss's reach is refused.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class LLibrary_Boss_Monster extends LivingEntity {
    private final float damageCap;
    private final double reach;

    public LLibrary_Boss_Monster(EntityType<? extends LLibrary_Boss_Monster> type, Level level, float damageCap, double reach) {
        super(type, level);
        this.damageCap = damageCap;
        this.reach = reach;
    }

    /**
     * The squared distance to the attacker; 0 when the hit has none.
     */
    public double calculateRange(DamageSource source) {
        Entity attacker = source.m_7639_();
        return attacker == null ? 0.0D : m_20280_(attacker);
    }

    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        if (calculateRange(source) > reach * reach) {
            return false;
        }
        return super.m_6469_(source, Math.min(damageCap, damage));
    }
}
