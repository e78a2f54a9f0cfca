// Stand-in for Minecraft's merchant offer: what a villager asks and what it gives.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack result;

    public MerchantOffer(ItemStack baseCostA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.result = result;
    }

    // getResult
    public ItemStack m_45368_() {
        return result;
    }
}
