/*
 * Keeps a per-stack signature alongside Miapi's item ability assignments. Setting an ability
 * records the stack's signature, and removing one clears it. Each getAbility call first asks
 * whether the recorded signature is stale, and if so invalidates the stack's caches before the
 * original lookup runs. require = 0 on every hook lets loading go on if a target method is not
 * found.
 */
package com.valnera.superiortweaks.mixin.miapi;

import com.valnera.superiortweaks.compat.miapi.MiapiPatchHooks;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import smartin.miapi.modules.abilities.util.ItemAbilityManager;
import smartin.miapi.modules.abilities.util.ItemUseAbility;

@Mixin(value = ItemAbilityManager.class, remap = false)
public abstract class ItemAbilityManagerCacheMixin {
    @Inject(
            method = "getAbility(Lnet/minecraft/world/item/ItemStack;)Lsmartin/miapi/modules/abilities/util/ItemUseAbility;",
            at = @At("HEAD"),
            require = 0
    )
    private static void superiorTweaks$clearStaleAbility(ItemStack itemStack, CallbackInfoReturnable<ItemUseAbility> callbackInfo) {
        // Runs at HEAD, so the invalidation takes effect before the original lookup reads any
        // cached ability.
        if (MiapiPatchHooks.isAbilitySignatureStale(itemStack)) {
            MiapiPatchHooks.invalidateStackCaches(itemStack);
        }
    }

    /**
     * TAIL places the hook before the final return, so the signature is recorded after the ability
     * has been stored.
     */
    @Inject(
            method = "setItemAbility",
            at = @At("TAIL"),
            require = 0
    )
    private static void superiorTweaks$recordAbilitySignature(ItemStack itemStack, ItemUseAbility ability, CallbackInfo callbackInfo) {
        MiapiPatchHooks.recordAbilitySignature(itemStack);
    }

    @Inject(
            method = "removeItemAbility",
            at = @At("TAIL"),
            require = 0
    )
    private static void superiorTweaks$removeAbilitySignature(ItemStack itemStack, CallbackInfo callbackInfo) {
        // Clearing on removal keeps a later getAbility from comparing against a signature left
        // from an ability that is gone.
        MiapiPatchHooks.clearAbilitySignature(itemStack);
    }
}
