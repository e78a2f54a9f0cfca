/*
 * Gives each Miapi item cache entry a long signature taken from MiapiPatchHooks.captureSignature
 * when the entry is built. Validity becomes a plain equality test against a fresh signature of the
 * stack being checked.
 */
package com.valnera.superiortweaks.mixin.miapi;

import com.valnera.superiortweaks.compat.miapi.MiapiPatchHooks;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "smartin.miapi.modules.cache.ModularItemCache$Cache", remap = false)
public abstract class ModularItemCacheEntryMixin {
    /**
     * Holds 0 until the constructor hook has run.
     */
    @Unique
    private long superiorTweaks$signature;

    /**
     * TAIL takes the signature once the entry's own constructor has finished with the stack.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void superiorTweaks$captureSignature(ItemStack stack, CallbackInfo callbackInfo) {
        superiorTweaks$signature = MiapiPatchHooks.captureSignature(stack);
    }

    /**
     * The entry stays valid while the stack's signature matches the one captured
     * when the entry was created.
     */
    @Overwrite
    public boolean isValid(ItemStack itemStack) {
        return superiorTweaks$signature == MiapiPatchHooks.captureSignature(itemStack);
    }
}
