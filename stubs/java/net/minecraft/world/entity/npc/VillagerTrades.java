// Stand-in for Minecraft's villager trades: the librarian's enchanted book for emeralds.
package net.minecraft.world.entity.npc;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.trading.MerchantOffer;

public class VillagerTrades {
    public static class EnchantBookForEmeralds {
        private final int villagerXp;

        public EnchantBookForEmeralds(int villagerXp) {
            this.villagerXp = villagerXp;
        }

        /**
         * A book of one tradeable enchantment (every one here is, with one level) for 5 to 19 emeralds.
         */
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            List<Enchantment> list = StreamSupport.stream(BuiltInRegistries.f_256876_.spliterator(), false).collect(Collectors.toList());
            Enchantment enchantment = list.get(random.m_188503_(list.size()));
            ItemStack book = EnchantedBookItem.m_41161_(new EnchantmentInstance(enchantment, 1));
            // This matches Minecraft's price for level 1, but Minecraft also rolls the level,
            // doubles treasure prices and caps them at 64.
            int cost = 2 + random.m_188503_(15) + 3;
            return new MerchantOffer(new ItemStack(Items.f_42616_, cost), new ItemStack(Items.f_42517_), book, 12, villagerXp, 0.2F);
        }
    }
}
