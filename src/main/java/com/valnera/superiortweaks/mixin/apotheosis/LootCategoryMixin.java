/*
 * Lets this mod override the category Apotheosis assigns to an item stack by rewriting the result
 * of LootCategory.forItem after Apotheosis has computed it.
 */
package com.valnera.superiortweaks.mixin.apotheosis;

import com.valnera.superiortweaks.compat.apotheosis.ApotheosisCategoryCompat;

import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LootCategory.class, remap = false)
public abstract class LootCategoryMixin {
    /**
     * Apotheosis's own answer is handed to the compat resolver, which keeps it when nothing of
     * ours applies.
     */
    @Inject(method = "forItem", at = @At("RETURN"), cancellable = true, require = 1)
    private static void superiorTweaks$resolveCategory(ItemStack stack, CallbackInfoReturnable<LootCategory> cir) {
        // The return value is replaced on every call, even when the resolver hands back
        // Apotheosis's value unchanged; require = 1 makes loading fail if forItem cannot be found.
        cir.setReturnValue(ApotheosisCategoryCompat.resolve(stack, cir.getReturnValue()));
    }
}
