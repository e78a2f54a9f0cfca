// Stand-in for EEEAB's Mobs' immortal-family base: active once awake, adapts to repeated hits, immune to erosion.
package com.eeeab.eeeabsmobs.sever.entity.immortal;

import com.eeeab.eeeabsmobs.sever.entity.EEEABMobLibrary;
import com.eeeab.eeeabsmobs.sever.init.EffectInit;
import com.eeeab.eeeabsmobs.sever.util.damage.DamageAdaptation;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class EntityAbsImmortal extends EEEABMobLibrary {
    private final DamageAdaptation damageAdaptation = new DamageAdaptation(0.25F, 4);
    protected DamageSource lastDamageSource;
    private boolean active;

    protected EntityAbsImmortal(EntityType<? extends EntityAbsImmortal> type, Level level) {
        super(type, level);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (damageAdaptation.isFullyAdapted(this, source)) {
            return false;
        }
        return super.m_6469_(source, damageAdaptation.damageAfterAdaptingOnce(this, source, amount));
    }

    @Override
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        return effect.m_19544_() != EffectInit.ERODE_EFFECT.get() && super.m_147207_(effect, source);
    }
}
