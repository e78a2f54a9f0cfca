// Stand-in for Miapi's mutable slot: a menu slot that can be switched off.
package smartin.miapi.client.gui;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;

public class MutableSlot extends Slot {
    private boolean enabled = true;

    public MutableSlot(Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // isActive
    public boolean m_6659_() {
        return enabled;
    }
}
