/*
 * Cancels SoundManager.play before the sound starts whenever BlockFactoryBossMusicCompat says the
 * value from the sound's m_7904_ should be suppressed. All other sounds play unchanged.
 */
package com.valnera.superiortweaks.mixin.blockfactorybosses;

import com.valnera.superiortweaks.compat.blockfactorybosses.BlockFactoryBossMusicCompat;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SoundManager.class, priority = 1100)
public abstract class BlockFactoryBossSoundManagerMixin {
    @Inject(method = "play", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$cancelDisabledBlockFactoryBossMusic(SoundInstance sound, CallbackInfo ci) {
        // A null sound goes to the original play method without asking the compat.
        if (sound == null) {
            return;
        }

        if (BlockFactoryBossMusicCompat.shouldSuppressMusic(sound.m_7904_())) {
            ci.cancel();
        }
    }
}
