/*
 * Makes the Kamath model's three resource getters return values from KamathRendererResourceCache
 * when the policy enables renderer resource caching. Each getter is hooked at HEAD. Setting a
 * return value cancels the original lookup.
 */
package com.valnera.superiortweaks.mixin.dungeonsandcombat;

import com.valnera.superiortweaks.compat.dungeonsandcombat.DungeonsCombatCompatPolicy;
import com.valnera.superiortweaks.compat.dungeonsandcombat.KamathRendererResourceCache;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.mcreator.dungeonsandcombat.entity.model.KamathModel", remap = false)
public abstract class KamathModelResourceLocationMixin {
    @Inject(method = "getAnimationResource", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$cachedAnimationResource(@Coerce Object entity, CallbackInfoReturnable<ResourceLocation> cir) {
        if (DungeonsCombatCompatPolicy.shouldCacheRendererResources()) {
            // Animation and model resources come from the cache without the entity, so every
            // Kamath shares the same two values.
            cir.setReturnValue(KamathRendererResourceCache.animation());
        }
    }

    @Inject(method = "getModelResource", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$cachedModelResource(@Coerce Object entity, CallbackInfoReturnable<ResourceLocation> cir) {
        if (DungeonsCombatCompatPolicy.shouldCacheRendererResources()) {
            cir.setReturnValue(KamathRendererResourceCache.model());
        }
    }

    @Inject(method = "getTextureResource", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$cachedTextureResource(@Coerce Object entity, CallbackInfoReturnable<ResourceLocation> cir) {
        if (DungeonsCombatCompatPolicy.shouldCacheRendererResources()) {
            // Only the texture lookup receives the entity, so the cache can return a texture that
            // depends on that entity's state.
            cir.setReturnValue(KamathRendererResourceCache.texture(entity));
        }
    }
}
