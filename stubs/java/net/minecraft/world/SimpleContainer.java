// Stand-in for Minecraft's simple container: a fixed number of item slots.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    // getContainerSize
    public int m_6643_() {
        return items.length;
    }

    // getItem
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_;
    }

    // setItem
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    // setChanged: the host saves nothing
    public void m_6596_() {
    }
}
