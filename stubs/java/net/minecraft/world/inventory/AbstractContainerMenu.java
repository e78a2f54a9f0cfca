// Stand-in for Minecraft's container menu: its id, and the sync of its slots to the client.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    public final int f_38840_;

    protected AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }

    // broadcastChanges: sends changed slots to the client; the host has none to send to
    public void m_38946_() {
    }
}
