// Stand-in for Minecraft's player inventory: main, armor and offhand slots numbered in one row.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int MAIN_SIZE = 36;

    public final Player f_35978_;
    private final ItemStack[] items = new ItemStack[MAIN_SIZE + 4 + 1];

    public Inventory(Player player) {
        f_35978_ = player;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    // getContainerSize
    public int m_6643_() {
        return items.length;
    }

    // getItem
    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    // setItem
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    // add: into the first empty main slot
    public boolean m_36054_(ItemStack stack) {
        for (int slot = 0; slot < MAIN_SIZE; slot++) {
            if (items[slot].m_41619_()) {
                items[slot] = stack;
                return true;
            }
        }
        return false;
    }
}
