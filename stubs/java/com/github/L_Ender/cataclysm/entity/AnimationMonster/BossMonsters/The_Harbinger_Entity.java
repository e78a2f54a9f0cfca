// Stand-in for Cataclysm's Harbinger: its own hurt override refuses attackers beyond its reach.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class The_Harbinger_Entity extends LLibrary_Boss_Monster {
    private static final double REACH = 44D;

    public The_Harbinger_Entity(EntityType<? extends The_Harbinger_Entity> type, Level level) {
        super(type, level, 18F, REACH);
    }

    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        return calculateRange(source) <= REACH * REACH && super.m_6469_(source, damage);
    }
}
