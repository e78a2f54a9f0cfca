/*
 * Exposes the events field of BossHealthOverlay, a map from boss UUID to LerpingBossEvent, so
 * BlockFactoryBossMusicMixin can read which boss bars are on screen.
 */
package com.valnera.superiortweaks.mixin.blockfactorybosses;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BossHealthOverlay.class)
public interface BossHealthOverlayAccessor {
    @Accessor("events")
    Map<UUID, LerpingBossEvent> superiorTweaks$getEvents();
}
