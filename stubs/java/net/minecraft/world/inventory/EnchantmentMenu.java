// Stand-in for Minecraft's enchanting table menu: three offers for the item put in, each with a cost.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantmentMenu {
    private final RandomSource random = RandomSource.m_216327_();
    // costs
    public final int[] f_39446_ = new int[3];

    /**
     * The item was put in, with 15 bookshelves around the table: each slot's cost, then its offer.
     */
    public void slotsChanged(ItemStack stack) {
        int power = 15;
        for (int slot = 0; slot < 3; slot++) {
            int cost = random.m_188503_(8) + 1 + (power >> 1) + random.m_188503_(power + 1);
            f_39446_[slot] = slot == 0 ? Math.max(cost / 3, 1) : slot == 1 ? cost * 2 / 3 + 1 : Math.max(cost, power * 2);
        }
        for (int slot = 0; slot < 3; slot++) {
            if (f_39446_[slot] > 0) {
                getEnchantmentList(stack, slot, f_39446_[slot]);
            }
        }
    }

    // one of the registry's enchantments, each of which fits any item here
    private List<EnchantmentInstance> getEnchantmentList(ItemStack stack, int slot, int level) {
        List<Enchantment> available = new ArrayList<>();
        BuiltInRegistries.f_256876_.forEach(available::add);
        List<EnchantmentInstance> list = new ArrayList<>();
        if (!available.isEmpty()) {
            list.add(new EnchantmentInstance(available.get(random.m_188503_(available.size())), 1));
        }
        return list;
    }
}
