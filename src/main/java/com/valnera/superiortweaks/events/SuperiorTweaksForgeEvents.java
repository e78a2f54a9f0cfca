package com.valnera.superiortweaks.events;

import com.valnera.superiortweaks.compat.blockfactorybosses.BlockFactoryBossYetiServerCompat;
import com.valnera.superiortweaks.compat.dungeonsandcombat.DungeonsCombatArmorTickCompat;
import com.valnera.superiortweaks.compat.illageandspillage.IllageAndSpillageCompatHooks;
import com.valnera.superiortweaks.compat.kubejs.HurtThrottledKubeJsBridge;
import com.valnera.superiortweaks.compat.kubejs.SuperiorCooldownService;
import com.valnera.superiortweaks.compat.yigd.PendingCuriosRespawnRestoreState;
import com.valnera.superiortweaks.input.InputStateStore;
import com.valnera.superiortweaks.input.SprintStateTracker;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;


/**
 * Forge-bus handlers that call into the compat classes. Registered as an instance by
 * SuperiorTweaksMod, so handlers are public and non-static.
 */
public final class SuperiorTweaksForgeEvents {
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        SuperiorCooldownService.tick(event.getServer());
        // The throttle window is on level game time, the clock postLivingAttack reads.
        if (ModList.get().isLoaded("kubejs")) {
            HurtThrottledKubeJsBridge.cleanup(event.getServer().m_129783_().m_46467_());
        }
    }

    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        if (ModList.get().isLoaded("kubejs")) {
            HurtThrottledKubeJsBridge.postLivingAttack(event);
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            SprintStateTracker.initialize(serverPlayer);
        }
    }

    /**
     * Replays the deferred YIGD Curios respawn restores once per server player tick, at END.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player
                && ModList.get().isLoaded("curios")) {
            PendingCuriosRespawnRestoreState.tick(player);
        }
    }

    /**
     * Cooldowns are left running, so they outlive a logout.
     */
    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        InputStateStore.clear(event.getEntity());
        SprintStateTracker.clear(event.getEntity());
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        InputStateStore.clearAll();
        SprintStateTracker.clearAll();
        SuperiorCooldownService.clearAll();
        if (ModList.get().isLoaded("kubejs")) {
            HurtThrottledKubeJsBridge.clearAll();
        }
    }

    @SubscribeEvent
    public void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        BlockFactoryBossYetiServerCompat.onEntityLeaveLevel(event.getEntity());
    }

    /**
     * Illage and Spillage's common config is loaded by the time the server starts. The hook may
     * run again on a later server start.
     */
    @SubscribeEvent
    public void onServerStartingIllageAndSpillageRaidBossbar(ServerStartingEvent event) {
        IllageAndSpillageCompatHooks.applyRaidBossbarCompat();
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        DungeonsCombatArmorTickCompat.onLivingTick(event.getEntity());
        BlockFactoryBossYetiServerCompat.onLivingTick(event.getEntity());
    }

    /**
     * Carries the deferred Curios respawn restores over to the respawned player.
     */
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        if (ModList.get().isLoaded("curios")) {
            PendingCuriosRespawnRestoreState.copyPersistedData(event.getOriginal(), event.getEntity());
        }
    }
}
