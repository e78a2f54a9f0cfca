/*
 * Runs YigdCuriosRespawnHooks.beforeRespawnApply at the very start of RespawnComponent.apply,
 * passing the component and the respawning player, so the hook runs before any of apply's own
 * work. With @Pseudo the mixin still loads when the target class is absent, and remap = false
 * keeps the target and method names as written.
 */
package com.valnera.superiortweaks.mixin.yigd;

import com.valnera.superiortweaks.compat.yigd.YigdCuriosRespawnHooks;
import com.b1n_ry.yigd.components.RespawnComponent;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(value = RespawnComponent.class, remap = false)
public abstract class RespawnComponentMixin {
    @Inject(method = "apply", at = @At("HEAD"), remap = false)
    private void superiorTweaks$queueCuriosSoulboundRespawnRestore(ServerPlayer player, CallbackInfo ci) {
        // The mixin class is not a RespawnComponent subtype at compile time, so the cast goes
        // through Object; at runtime this is the target instance.
        YigdCuriosRespawnHooks.beforeRespawnApply((RespawnComponent) (Object) this, player);
    }
}
