/*
 * Keeps disabled enchantments out of the enchanted-book trade. The first enchantment list that
 * getOffer stores is swapped for a filtered copy. Before each List.size() call in getOffer, an
 * empty list makes getOffer return null instead of going on.
 */
package com.valnera.superiortweaks.mixin.enchantment;

import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantments;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(targets = "net.minecraft.world.entity.npc.VillagerTrades$EnchantBookForEmeralds")
public abstract class VillagerTradesEnchantBookForEmeraldsDisabledEnchantmentsMixin {
    /**
     * ordinal 0 selects the first List<Enchantment> local stored in getOffer. Stream.toList gives
     * an unmodifiable filtered copy.
     */
    @ModifyVariable(method = "getOffer", at = @At("STORE"), ordinal = 0)
    private List<Enchantment> superiorTweaks$copyEnchantments(List<Enchantment> enchantments) {
        return enchantments.stream()
                .filter(enchantment -> !DisabledEnchantments.isDisabled(enchantment))
                .toList();
    }

    /**
     * CAPTURE_FAILHARD makes the mixin fail at load if the locals here do not match the handler's
     * trailing parameters. The captured list is the filtered copy produced by the hook above.
     */
    @Inject(method = "getOffer", at = @At(value = "INVOKE", target = "Ljava/util/List;size()I", shift = At.Shift.BEFORE), cancellable = true, locals = LocalCapture.CAPTURE_FAILHARD)
    private void superiorTweaks$cancelEmptyTradePool(Entity trader, RandomSource random, CallbackInfoReturnable<MerchantOffer> cir, List<Enchantment> enchantments) {
        // For example, if every candidate enchantment is disabled, the list is empty and null is
        // returned in place of an offer.
        if (enchantments.isEmpty()) {
            cir.setReturnValue(null);
        }
    }
}
