// Stand-in for Cataclysm's Scylla: its own hurt override refuses attackers beyond its reach.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.IABoss_monster;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Scylla_Entity extends IABoss_monster {
    private static final double REACH = 42D;

    public Scylla_Entity(EntityType<? extends Scylla_Entity> type, Level level) {
        super(type, level, 21F, REACH);
    }

    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        return calculateRange(source) <= REACH * REACH && super.m_6469_(source, damage);
    }
}
