package com.valnera.superiortweaks.events;

import com.valnera.superiortweaks.compat.yigd.PendingCuriosRespawnRestoreState;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

/**
 * Forge-bus handlers that call into the compat classes. Registered as an instance by
 * SuperiorTweaksMod, so handlers are public and non-static.
 */
public final class SuperiorTweaksForgeEvents {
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
     * Carries the deferred Curios respawn restores over to the respawned player.
     */
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        if (ModList.get().isLoaded("curios")) {
            PendingCuriosRespawnRestoreState.copyPersistedData(event.getOriginal(), event.getEntity());
        }
    }
}
