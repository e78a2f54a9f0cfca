// Stand-in for Minecraft's enchanted book: its enchantments are the stack's StoredEnchantments.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    // getEnchantments
    public static ListTag m_41163_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128437_("StoredEnchantments", 10) : new ListTag();
    }

    /**
     * Stored once per enchantment, at the highest level added.
     */
    public static void addEnchantment(ItemStack stack, EnchantmentInstance instance) {
        ListTag list = m_41163_(stack);
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(instance.f_44947_);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (id.equals(ResourceLocation.m_135820_(entry.m_128461_("id")))) {
                if (entry.m_128451_("lvl") < instance.f_44948_) {
                    entry.m_128376_("lvl", (short) instance.f_44948_);
                }
                return;
            }
        }
        list.add(EnchantmentHelper.storeEnchantment(id, instance.f_44948_));
        stack.m_41784_().m_128365_("StoredEnchantments", list);
    }

    // createForEnchantment
    public static ItemStack m_41161_(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.f_42690_);
        addEnchantment(book, instance);
        return book;
    }
}
