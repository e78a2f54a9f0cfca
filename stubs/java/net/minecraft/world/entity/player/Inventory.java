// Stand-in for Minecraft's player inventory: its 36 item slots, which stacks are added to.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    /**
     * add: the stack fills slots holding the same item first, then empty slots; what finds no room
     * stays in it. True when anything went in.
     */
    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack slot = f_35974_.get(i);
            if (!slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
                int moved = Math.min(slot.m_41741_() - slot.m_41613_(), stack.m_41613_());
                if (moved > 0) {
                    slot.m_41769_(moved);
                    stack.m_41774_(moved);
                }
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                ItemStack placed = stack.m_41777_();
                placed.m_41764_(Math.min(stack.m_41613_(), stack.m_41741_()));
                f_35974_.set(i, placed);
                stack.m_41774_(placed.m_41613_());
            }
        }
        return stack.m_41613_() < before;
    }

    // setChanged: marks the inventory for saving; the host saves nothing
    public void m_6596_() {
    }
}
