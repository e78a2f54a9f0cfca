// Stand-in for Minecraft's container menu: its id, and the sync of its slots to the client.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;

public abstract class AbstractContainerMenu {
    public final int f_38840_;
    // slots
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();

    protected AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this(containerId);
    }

    // broadcastChanges: sends changed slots to the client; the host has none to send to
    public void m_38946_() {
    }

    // addSlot: the slot takes the next number in the menu
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }
}
