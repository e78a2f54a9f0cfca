// Stand-in for Minecraft's player inventory: 36 item slots, then armor and offhand, numbered in one row; stacks are added to the item slots.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    private final NonNullList<ItemStack> armorAndOffhand = NonNullList.m_122780_(5, ItemStack.f_41583_);

    public Inventory(Player player) {
        f_35978_ = player;
    }

    // getContainerSize
    public int m_6643_() {
        return f_35974_.size() + armorAndOffhand.size();
    }

    // getItem
    public ItemStack m_8020_(int slot) {
        return slot < f_35974_.size() ? f_35974_.get(slot) : armorAndOffhand.get(slot - f_35974_.size());
    }

    // setItem
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < f_35974_.size()) {
            f_35974_.set(slot, stack);
        } else {
            armorAndOffhand.set(slot - f_35974_.size(), stack);
        }
    }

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
