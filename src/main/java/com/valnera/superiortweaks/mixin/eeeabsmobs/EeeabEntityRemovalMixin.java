/*
 * Hooks the head of every entity removal so that entities implementing the bossbar cleanup bridge,
 * such as the patched mob class, clear their boss bar before removal continues.
 */
package com.valnera.superiortweaks.mixin.eeeabsmobs;

import com.valnera.superiortweaks.compat.eeeabsmobs.EeeabsBossbarCleanupBridge;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class EeeabEntityRemovalMixin {
    @Inject(method = "remove", at = @At("HEAD"))
    private void superiorTweaks$cleanupEeeabBossbarOnRemove(Entity.RemovalReason reason, CallbackInfo ci) {
        // The instanceof check lets every non-bridged entity pass through untouched.
        if (this instanceof EeeabsBossbarCleanupBridge bridge) {
            bridge.superiorTweaks$cleanupBossbar();
        }
    }
}
