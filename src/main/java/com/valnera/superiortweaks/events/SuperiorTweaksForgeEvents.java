package com.valnera.superiortweaks.events;

import com.valnera.superiortweaks.compat.illageandspillage.IllageAndSpillageCompatHooks;

import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Forge-bus handlers that call into the compat classes. Registered as an instance by
 * SuperiorTweaksMod, so handlers are public and non-static.
 */
public final class SuperiorTweaksForgeEvents {
    /**
     * Illage and Spillage's common config is loaded by the time the server starts. The hook may
     * run again on a later server start.
     */
    @SubscribeEvent
    public void onServerStartingIllageAndSpillageRaidBossbar(ServerStartingEvent event) {
        IllageAndSpillageCompatHooks.applyRaidBossbarCompat();
    }
}
