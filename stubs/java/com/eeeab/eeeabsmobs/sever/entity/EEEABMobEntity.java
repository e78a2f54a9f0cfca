// Stand-in for EEEAB's Mobs' base mob: its boss bar, shown to the players who see it, and its damage cap.
package com.eeeab.eeeabsmobs.sever.entity;

import com.eeeab.eeeabsmobs.sever.config.EMConfigHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class EEEABMobEntity extends PathfinderMob {
    private final EMBossInfoServer bossInfo = new EMBossInfoServer(this);

    protected EEEABMobEntity(EntityType<? extends EEEABMobEntity> type, Level level) {
        super(type, level);
    }

    public EMBossInfoServer getBossInfo() {
        return bossInfo;
    }

    // startSeenByPlayer
    public void m_6457_(ServerPlayer player) {
        bossInfo.m_6543_(player);
    }

    /**
     * The cap on one hit's damage; none unless the mob has one.
     */
    protected EMConfigHandler.DamageCapConfig getDamageCap() {
        return null;
    }

    @Override
    public void m_21153_(float health) {
        super.m_21153_(getNewHealthByCap(health, getDamageCap()));
    }

    /**
     * A drop in health is held to the cap's share of max health.
     */
    public float getNewHealthByCap(float newHealth, EMConfigHandler.DamageCapConfig config) {
        if (config == null) {
            return newHealth;
        }
        return Math.max(newHealth, m_21223_() - m_21233_() * config.damageCap);
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
    }
}
