package com.valnera.superiortweaks.events;

import com.valnera.superiortweaks.compat.blockfactorybosses.BlockFactoryBossYetiServerCompat;

import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Forge-bus handlers that call into the compat classes. Registered as an instance by
 * SuperiorTweaksMod, so handlers are public and non-static.
 */
public final class SuperiorTweaksForgeEvents {
    @SubscribeEvent
    public void watchBlockFactoryBossesYetiEnragePhase(LivingEvent.LivingTickEvent event) {
        BlockFactoryBossYetiServerCompat.onLivingTick(event.getEntity());
    }

    @SubscribeEvent
    public void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        BlockFactoryBossYetiServerCompat.onEntityLeaveLevel(event.getEntity());
    }
}
