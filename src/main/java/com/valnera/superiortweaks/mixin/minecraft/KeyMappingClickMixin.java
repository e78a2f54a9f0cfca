/*
 * Forwards each call to the static KeyMapping.click on to SuperiorTweaksClientInputTracker,
 * passing the same key once the original method has run.
 */
package com.valnera.superiortweaks.mixin.minecraft;

import com.valnera.superiortweaks.input.client.SuperiorTweaksClientInputTracker;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyMapping.class)
public abstract class KeyMappingClickMixin {
    /**
     * Because RETURN covers every return point, the tracker is told on each call, and it runs in
     * addition to the original click handling rather than replacing it.
     */
    @Inject(method = "click", at = @At("RETURN"))
    private static void superiorTweaks$afterClick(InputConstants.Key key, CallbackInfo callbackInfo) {
        SuperiorTweaksClientInputTracker.onKeyClicked(key);
    }
}
