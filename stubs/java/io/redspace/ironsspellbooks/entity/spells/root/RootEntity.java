// Stand-in for Iron's Spellbooks' root: a living vine that holds its target as a passenger, blocks every hit and lets go when its time is up.
package io.redspace.ironsspellbooks.entity.spells.root;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public class RootEntity extends LivingEntity {
    private LivingEntity owner;
    private int duration;

    public RootEntity(EntityType<? extends RootEntity> type, Level level) {
        super(type, level);
    }

    public RootEntity(Level level, LivingEntity owner) {
        this(null, level);
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Lets the rooted entity go and removes the root.
     */
    public void removeRoot() {
        m_20153_();
        m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ > duration) {
            removeRoot();
        }
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    // isDamageSourceBlocked
    public boolean m_21275_(DamageSource source) {
        return true;
    }

    // getDimensions: a root is as big as its type
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return !m_21275_(source) && super.m_6469_(source, amount);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Duration", duration);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        duration = tag.m_128451_("Duration");
    }
}
