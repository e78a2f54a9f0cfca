// Stand-in for EEEAB's Mobs' Immortal: its damage cap, frame protection, immunities and stage switch.
package com.eeeab.eeeabsmobs.sever.entity.immortal;

import com.eeeab.animate.server.animation.Animation;
import com.eeeab.eeeabsmobs.sever.config.EMConfigHandler;
import com.eeeab.eeeabsmobs.sever.entity.util.ModMobType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidType;

public class EntityImmortal extends EntityAbsImmortal {
    private static final EMConfigHandler.DamageCapConfig DAMAGE_CAP = new EMConfigHandler.DamageCapConfig(0.05F);
    private static final int FRAME_PROTECTION_TICKS = 10;
    public final Animation switchStageAnimation = Animation.create(40);
    public final Animation stunAnimation = Animation.create(20);
    private int hurtCount;
    private int immortalInvulnerableTime;
    private int stage;

    public EntityImmortal(EntityType<? extends EntityImmortal> type, Level level) {
        super(type, level);
    }

    @Override
    protected EMConfigHandler.DamageCapConfig getDamageCap() {
        return DAMAGE_CAP;
    }

    @Override
    public MobType m_6336_() {
        return ModMobType.IMMORTAL;
    }

    // Untouchable while any animation plays.
    @Override
    public boolean m_6673_(DamageSource source) {
        return getAnimation() != NO_ANIMATION || super.m_6673_(source);
    }

    // Refuses hits from its own kind and during frame protection; indirect hits count half.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_() || immortalInvulnerableTime > 0) {
            return false;
        }
        if (source.m_7639_() instanceof Mob mob && mob.m_6336_() == ModMobType.IMMORTAL) {
            return false;
        }
        if (source.m_7640_() != source.m_7639_()) {
            amount *= 0.5F;
        }
        hurtCount++;
        lastDamageSource = source;
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) {
            stunCheck(source, amount);
        }
        return hurt;
    }

    // Every tenth hit staggers it.
    private void stunCheck(DamageSource source, float amount) {
        if (hurtCount >= 10 && getAnimation() == NO_ANIMATION) {
            hurtCount = 0;
            setAnimation(stunAnimation);
        }
    }

    // A drop in health starts frame protection, during which further drops are ignored.
    @Override
    public void m_21153_(float health) {
        float before = m_21223_();
        if (immortalInvulnerableTime > 0 && health < before) {
            return;
        }
        super.m_21153_(health);
        if (m_21223_() < before) {
            immortalInvulnerableTime = FRAME_PROTECTION_TICKS;
        }
    }

    // At half health it switches stage, healing during the switch and to full at its end.
    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (immortalInvulnerableTime > 0) {
            immortalInvulnerableTime--;
        }
        if (stage == 0 && m_21223_() <= m_21233_() / 2.0F && getAnimation() == NO_ANIMATION) {
            stage = 1;
            setAnimation(switchStageAnimation);
        }
        if (getAnimation() == switchStageAnimation) {
            m_5634_(m_21233_() * 0.01F);
        }
    }

    @Override
    protected void onAnimationFinish(Animation animation) {
        if (animation == switchStageAnimation) {
            m_21153_(m_21233_());
        }
    }

    // addAdditionalSaveData: a save during the switch stores its outcome.
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("Stage", stage);
        if (getAnimation() == switchStageAnimation) {
            m_21153_(m_21233_());
        }
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    @Override
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        return false;
    }

    @Override
    public void m_147215_(MobEffectInstance effect, Entity source) {
    }

    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        return false;
    }
}
