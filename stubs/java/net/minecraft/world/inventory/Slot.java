// Stand-in for Minecraft's menu slot: one slot of a container, at a place in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container f_40218_;
    // index: the slot's number in its menu
    public int f_40219_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
    }

    // Forge: the slot's number in its container
    public int getSlotIndex() {
        return slot;
    }

    // getItem
    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    // set
    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    // setChanged
    public void m_6654_() {
        f_40218_.m_6596_();
    }
}
