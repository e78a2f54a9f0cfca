/*
 * Hooks AllowedMaterial.performCraftAction once on entry and again at each return, so
 * ModularWorkbenchCraftCapture sees the craft inputs first and the outcome afterwards. Both hooks
 * receive the same arguments. capture is given the crafting stack, the action, the module and the
 * materials. post additionally gets the player, the old stack and the list the method returns.
 */
package com.valnera.superiortweaks.mixin.miapi;

import com.valnera.superiortweaks.compat.miapi.ModularWorkbenchCraftCapture;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import smartin.miapi.blocks.ModularWorkBenchEntity;
import smartin.miapi.craft.CraftAction;
import smartin.miapi.modules.ItemModule;
import smartin.miapi.modules.material.AllowedMaterial;

/**
 * Captures Modular Workbench material crafts before they are applied and passes
 * the result to {@link ModularWorkbenchCraftCapture} once the craft action returns.
 */
@Mixin(value = AllowedMaterial.class, remap = false)
public abstract class AllowedMaterialCraftEventMixin {
    /**
     * HEAD runs before the original body, so capture sees the materials list as it was passed in,
     * before the craft has acted on it.
     */
    @Inject(method = "performCraftAction", at = @At("HEAD"))
    private void superiorTweaks$captureMaterialCraft(
            ItemStack old,
            ItemStack crafting,
            Player player,
            ModularWorkBenchEntity bench,
            CraftAction action,
            ItemModule module,
            List<ItemStack> materials,
            Map<String, String> data,
            CallbackInfoReturnable<List<ItemStack>> callbackInfo
    ) {
        ModularWorkbenchCraftCapture.capture(crafting, action, module, materials);
    }

    /**
     * A RETURN injection fires at each return instruction but not when the method throws, so a
     * throwing craft leaves a capture call without a matching post.
     */
    @Inject(method = "performCraftAction", at = @At("RETURN"))
    private void superiorTweaks$postMaterialCraft(
            ItemStack old,
            ItemStack crafting,
            Player player,
            ModularWorkBenchEntity bench,
            CraftAction action,
            ItemModule module,
            List<ItemStack> materials,
            Map<String, String> data,
            CallbackInfoReturnable<List<ItemStack>> callbackInfo
    ) {
        // getReturnValue is the list the original method is about to return; post receives it as
        // it is.
        ModularWorkbenchCraftCapture.post(player, old, crafting, action, module, callbackInfo.getReturnValue());
    }
}
