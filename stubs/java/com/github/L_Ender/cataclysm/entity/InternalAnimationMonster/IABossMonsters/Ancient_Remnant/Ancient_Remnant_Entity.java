// Stand-in for Cataclysm's Ancient Remnant: its own hurt override refuses attackers beyond its reach.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Ancient_Remnant;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.IABoss_monster;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Ancient_Remnant_Entity extends IABoss_monster {
    private static final double REACH = 50D;

    public Ancient_Remnant_Entity(EntityType<? extends Ancient_Remnant_Entity> type, Level level) {
        super(type, level, 25F, REACH);
    }

    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        return calculateRange(source) <= REACH * REACH && super.m_6469_(source, damage);
    }
}
