// Stand-in for Cataclysm's Maledictus: its own hurt override refuses attackers beyond its reach.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Maledictus;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.IABoss_monster;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Maledictus_Entity extends IABoss_monster {
    private static final double REACH = 40D;

    public Maledictus_Entity(EntityType<? extends Maledictus_Entity> type, Level level) {
        super(type, level, 20F, REACH);
    }

    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        return calculateRange(source) <= REACH * REACH && super.m_6469_(source, damage);
    }
}
