/*
 * Forwards Miapi's two cache-clearing calls to MiapiPatchHooks. Clearing one stack's UUID also
 * invalidates that stack's derived caches, and discarding the whole cache discards all derived
 * caches.
 */
package com.valnera.superiortweaks.mixin.miapi;

import com.valnera.superiortweaks.compat.miapi.MiapiPatchHooks;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import smartin.miapi.modules.cache.ModularItemCache;

@Mixin(value = ModularItemCache.class, remap = false)
public abstract class ModularItemCacheMixin {
    /**
     * TAIL runs these hooks after Miapi's own clearing finishes, and not at all if that method
     * throws.
     */
    @Inject(method = "clearUUIDFor", at = @At("TAIL"))
    private static void superiorTweaks$invalidateDerivedCaches(ItemStack stack, CallbackInfo callbackInfo) {
        MiapiPatchHooks.invalidateStackCaches(stack);
    }

    @Inject(method = "discardCache", at = @At("TAIL"))
    private static void superiorTweaks$discardDerivedCaches(CallbackInfo callbackInfo) {
        MiapiPatchHooks.discardDerivedCaches();
    }
}
