/*
 * Routes Miapi CraftAction inventory linking, and the end of perform, through MiapiPatchHooks.
 * When linking, the hook may choose a different offset based on the action's data map. After
 * perform returns, the data, the linked inventory and the player are handed to
 * returnModernMaterialRemainder.
 */
package com.valnera.superiortweaks.mixin.miapi;

import com.valnera.superiortweaks.compat.miapi.MiapiPatchHooks;

import java.util.Map;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import smartin.miapi.craft.CraftAction;

@Mixin(value = CraftAction.class, remap = false)
public abstract class CraftActionModernMaterialMixin {
    @Shadow
    private Container linkedInventory;

    @Shadow
    private int inventoryOffset;

    @Shadow
    public Map<String, String> data;

    @Shadow
    @Final
    public Player player;

    /**
     * The offset is resolved from the action's current data, so data must already be filled when
     * linkInventory is called for the override to apply.
     */
    @Inject(method = "linkInventory", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$resolveModernMaterialOffset(Container inventory, int offset, CallbackInfo callbackInfo) {
        int resolvedOffset = MiapiPatchHooks.resolveLinkedInventoryOffset(data, inventory, offset);
        // If the resolved offset equals the requested one, the original linkInventory runs
        // untouched. Otherwise both fields are set here and the original is cancelled, so it
        // cannot overwrite the resolved offset.
        if (resolvedOffset != offset) {
            linkedInventory = inventory;
            inventoryOffset = resolvedOffset;
            callbackInfo.cancel();
        }
    }

    @Inject(method = "perform", at = @At("RETURN"))
    private void superiorTweaks$returnModernMaterialRemainder(CallbackInfoReturnable<ItemStack> callbackInfo) {
        // Runs at each return of perform and uses whatever linkedInventory and data hold at that
        // point.
        MiapiPatchHooks.returnModernMaterialRemainder(data, linkedInventory, player);
    }
}
