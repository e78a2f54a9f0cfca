// Stand-in for Minecraft's enchantment helper: enchantments written onto stacks and levels read from them.
package net.minecraft.world.item.enchantment;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentHelper {
    // an {id, lvl} entry of an enchantment list
    public static CompoundTag storeEnchantment(ResourceLocation id, int level) {
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(id));
        entry.m_128376_("lvl", (short) level);
        return entry;
    }

    /**
     * The stack's Enchantments become these; a book stores them instead.
     */
    public static void setEnchantments(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            if (entry.getKey() != null) {
                list.add(storeEnchantment(BuiltInRegistries.f_256876_.m_7981_(entry.getKey()), entry.getValue()));
                if (stack.m_150930_(Items.f_42690_)) {
                    EnchantedBookItem.addEnchantment(stack, new EnchantmentInstance(entry.getKey(), entry.getValue()));
                }
            }
        }
        if (list.isEmpty()) {
            if (stack.m_41783_() != null) {
                stack.m_41783_().m_128473_("Enchantments");
            }
        } else if (!stack.m_150930_(Items.f_42690_)) {
            stack.m_41784_().m_128365_("Enchantments", list);
        }
    }

    // setEnchantments
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        setEnchantments(enchantments, stack);
    }

    // getItemEnchantmentLevel: the lvl of the entry whose id names the enchantment, or 0
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41782_()) {
            return 0;
        }
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(enchantment);
        ListTag enchantments = stack.m_41783_().m_128437_("Enchantments", 10);
        for (int i = 0; i < enchantments.size(); i++) {
            CompoundTag entry = enchantments.m_128728_(i);
            if (id != null && id.equals(ResourceLocation.m_135820_(entry.m_128461_("id")))) {
                // The stored lvl is returned as is; Minecraft clamps it to 0 through 255, so a
                // stored 300 gives 255 there.
                return entry.m_128451_("lvl");
            }
        }
        return 0;
    }
}
