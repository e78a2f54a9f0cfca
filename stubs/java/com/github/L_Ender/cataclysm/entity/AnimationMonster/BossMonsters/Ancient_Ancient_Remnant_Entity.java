// Stand-in for Cataclysm's Ancient Ancient Remnant: its own hurt override refuses attackers beyond its reach.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Ancient_Ancient_Remnant_Entity extends LLibrary_Boss_Monster {
    private static final double REACH = 52D;

    public Ancient_Ancient_Remnant_Entity(EntityType<? extends Ancient_Ancient_Remnant_Entity> type, Level level) {
        super(type, level, 26F, REACH);
    }

    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        return calculateRange(source) <= REACH * REACH && super.m_6469_(source, damage);
    }
}
