// Stand-in for Cataclysm's Abyss Orb: a projectile nothing can hurt, which fades when its lifetime runs out.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class Abyss_Orb_Entity extends Projectile {
    private int lifetime = 200;

    public Abyss_Orb_Entity(EntityType<? extends Abyss_Orb_Entity> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ >= lifetime) {
            m_146870_();
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Lifetime", lifetime);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        lifetime = tag.m_128451_("Lifetime");
    }
}
