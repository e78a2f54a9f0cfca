/*
 * Takes Curios items out of a YIGD respawn component's soulbound inventory and queues them in
 * PendingCuriosRespawnRestoreState for a delayed restore. Nothing is touched unless the config
 * switch is on and curios is loaded.
 */
package com.valnera.superiortweaks.compat.yigd;

import com.valnera.superiortweaks.SuperiorTweaksMod;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;
import com.b1n_ry.yigd.components.RespawnComponent;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

public final class YigdCuriosRespawnHooks {
    private YigdCuriosRespawnHooks() {
    }

    public static void beforeRespawnApply(RespawnComponent respawnComponent, ServerPlayer player) {
        if (!SuperiorTweaksConfig.isYigdCuriosRespawnRescueEnabled() || !ModList.get().isLoaded("curios")) {
            return;
        }

        // When items are found, extraction also removes the curios entry from respawnComponent, so
        // they now exist only in this list.
        List<ItemStack> recoveredStacks = YigdSoulboundAccess.extractRespawnCuriosRestoreStacks(respawnComponent);
        if (recoveredStacks.isEmpty()) {
            return;
        }

        // The retry-ticks setting becomes the queue's retry budget of failed attempts.
        PendingCuriosRespawnRestoreState.queue(player, recoveredStacks,
                SuperiorTweaksConfig.getYigdCuriosRespawnDelayTicks(),
                SuperiorTweaksConfig.getYigdCuriosRespawnRetryTicks());
        if (SuperiorTweaksConfig.isYigdCuriosRespawnRescueLoggingEnabled()) {
            SuperiorTweaksMod.LOGGER.info("Queued {} Curios soulbound respawn item(s) for deferred restore for {}.",
                    recoveredStacks.size(), player.m_6302_());
        }
    }
}
