package com.valnera.superiortweaks.events;

import com.valnera.superiortweaks.compat.dungeonsandcombat.DungeonsCombatArmorTickCompat;

import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Forge-bus handlers that call into the compat classes. Registered as an instance by
 * SuperiorTweaksMod, so handlers are public and non-static.
 */
public final class SuperiorTweaksForgeEvents {
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        DungeonsCombatArmorTickCompat.onLivingTick(event.getEntity());
    }
}
