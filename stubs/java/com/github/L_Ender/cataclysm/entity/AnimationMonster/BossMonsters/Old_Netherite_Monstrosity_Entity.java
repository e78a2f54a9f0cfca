// Stand-in for Cataclysm's old Netherite Monstrosity: its own hurt override refuses attackers beyond its reach.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Old_Netherite_Monstrosity_Entity extends LLibrary_Boss_Monster {
    private static final double REACH = 48D;

    public Old_Netherite_Monstrosity_Entity(EntityType<? extends Old_Netherite_Monstrosity_Entity> type, Level level) {
        super(type, level, 22F, REACH);
    }

    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        return calculateRange(source) <= REACH * REACH && super.m_6469_(source, damage);
    }
}
