/*
 * Before each render of Miapi's CraftViewRework, detaches the fallback empty crafting widget from
 * the view's children. Two method names are listed so the injection finds render under either
 * naming.
 */
package com.valnera.superiortweaks.mixin.miapi;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import smartin.miapi.client.gui.InteractAbleWidget;
import smartin.miapi.client.gui.crafting.crafter.replace.CraftViewRework;
import smartin.miapi.client.gui.crafting.crafter.replace.EmptyCraftingWidget;

@Mixin(value = CraftViewRework.class, remap = false)
public abstract class CraftViewReworkFpsMixin {
    @Shadow
    EmptyCraftingWidget fallbackCraftingWidget;

    @Inject(method = {"render", "m_88315_"}, at = @At("HEAD"), remap = false)
    private void superiorTweaks$removeDuplicateFallbackGui(
            GuiGraphics context,
            int mouseX,
            int mouseY,
            float delta,
            CallbackInfo callbackInfo
    ) {
        // The field may be unset. Removal repeats on every frame, so the widget is dropped again
        // even if it was added back between frames.
        if (fallbackCraftingWidget != null) {
            ((InteractAbleWidget)(Object)this).removeChild(fallbackCraftingWidget);
        }
    }
}
