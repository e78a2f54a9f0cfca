/*
 * Runs after Miapi's SpriteLoader.clientStart and hands the static miapiModels collection to
 * MiapiPatchHooks.normalizeMiapiModelDependencies, once that startup code has filled it.
 */
package com.valnera.superiortweaks.mixin.miapi;

import com.valnera.superiortweaks.compat.miapi.MiapiPatchHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import smartin.miapi.client.renderer.SpriteLoader;

@Mixin(value = SpriteLoader.class, remap = false)
public abstract class SpriteLoaderModelDependencyMixin {
    /**
     * TAIL places the call just before the method's final return, so a return earlier in
     * clientStart would skip this hook.
     */
    @Inject(method = "clientStart", at = @At("TAIL"), remap = false)
    private static void superiorTweaks$normalizeModelDependencies(CallbackInfo ci) {
        MiapiPatchHooks.normalizeMiapiModelDependencies(SpriteLoader.miapiModels);
    }
}
