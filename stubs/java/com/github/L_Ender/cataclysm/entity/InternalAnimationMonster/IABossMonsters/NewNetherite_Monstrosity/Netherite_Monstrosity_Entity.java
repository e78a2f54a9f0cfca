// Stand-in for Cataclysm's Netherite Monstrosity: its own hurt override refuses attackers beyond its reach.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.NewNetherite_Monstrosity;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.IABoss_monster;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Netherite_Monstrosity_Entity extends IABoss_monster {
    private static final double REACH = 48D;

    public Netherite_Monstrosity_Entity(EntityType<? extends Netherite_Monstrosity_Entity> type, Level level) {
        super(type, level, 22F, REACH);
    }

    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        return calculateRange(source) <= REACH * REACH && super.m_6469_(source, damage);
    }
}
