/*
 * On every MusicManager tick, when BlockFactoryBossMusicCompat reports any disabled fight music,
 * reads the boss health overlay's event map through BossHealthOverlayAccessor. It then passes the
 * UUIDs of the boss bars currently shown to the compat, which disables the configured music for
 * those bosses. The injection cannot cancel, so vanilla music ticking always continues afterwards.
 */
package com.valnera.superiortweaks.mixin.blockfactorybosses;

import com.valnera.superiortweaks.compat.blockfactorybosses.BlockFactoryBossMusicCompat;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.sounds.MusicManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MusicManager.class, priority = 1100)
public abstract class BlockFactoryBossMusicMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void superiorTweaks$disableConfiguredBlockFactoryBossMusic(CallbackInfo ci) {
        if (!BlockFactoryBossMusicCompat.hasDisabledFightMusic()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        Gui gui = minecraft.f_91065_;
        // A null GUI skips this tick's work instead of throwing.
        if (gui == null) {
            return;
        }

        BossHealthOverlay bossOverlay = gui.m_93090_();
        // This cast works because BossHealthOverlayAccessor is a mixin interface applied to
        // BossHealthOverlay. Only the map's keys, which are boss UUIDs, are passed on.
        Map<UUID, LerpingBossEvent> visibleBosses = ((BossHealthOverlayAccessor) bossOverlay).superiorTweaks$getEvents();
        BlockFactoryBossMusicCompat.disableConfiguredVisibleBossMusic(visibleBosses.keySet());
    }
}
