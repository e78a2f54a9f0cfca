// Stand-in for Cataclysm's Abyss Mine: an entity laid by its caster, which fades when its lifetime runs out.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Abyss_Mine_Entity extends Entity {
    private LivingEntity caster;
    private int lifetime = 300;

    public Abyss_Mine_Entity(EntityType<? extends Abyss_Mine_Entity> type, Level level) {
        super(type, level);
    }

    public void setCaster(LivingEntity caster) {
        this.caster = caster;
    }

    public LivingEntity getCaster() {
        return caster;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ >= lifetime) {
            m_146870_();
        }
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
