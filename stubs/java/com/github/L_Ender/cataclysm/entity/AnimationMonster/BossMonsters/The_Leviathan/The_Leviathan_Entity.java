// Stand-in for Cataclysm's Leviathan: its own hurt override refuses attackers beyond its reach.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.LLibrary_Boss_Monster;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class The_Leviathan_Entity extends LLibrary_Boss_Monster {
    private static final double REACH = 56D;

    public The_Leviathan_Entity(EntityType<? extends The_Leviathan_Entity> type, Level level) {
        super(type, level, 24F, REACH);
    }

    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        return calculateRange(source) <= REACH * REACH && super.m_6469_(source, damage);
    }
}
