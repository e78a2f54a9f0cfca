/*
 * Brackets every serializeToNetwork call with DisabledEnchantments.beginTagSerialization at its
 * start and endTagSerialization at its return. The registry keySet filter checks
 * isSerializingTags, so it leaves disabled enchantment ids in place while the tag payload is
 * built.
 */
package com.valnera.superiortweaks.mixin.enchantment;

import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantments;

import net.minecraft.core.Registry;
import net.minecraft.tags.TagNetworkSerialization;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TagNetworkSerialization.class)
public abstract class TagNetworkSerializationDisabledEnchantmentsMixin {
    /**
     * Runs before the method body on every call, for any registry and not only enchantments.
     */
    @Inject(method = "serializeToNetwork", at = @At("HEAD"))
    private static <T> void superiorTweaks$beginTagSerialization(Registry<T> registry, CallbackInfoReturnable<TagNetworkSerialization.NetworkPayload> cir) {
        DisabledEnchantments.beginTagSerialization();
    }

    /**
     * Injected at RETURN, so it runs at each return point of the method.
     */
    @Inject(method = "serializeToNetwork", at = @At("RETURN"))
    private static <T> void superiorTweaks$endTagSerialization(Registry<T> registry, CallbackInfoReturnable<TagNetworkSerialization.NetworkPayload> cir) {
        DisabledEnchantments.endTagSerialization();
    }
}
