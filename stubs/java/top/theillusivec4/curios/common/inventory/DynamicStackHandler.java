// Stand-in for Curios' stack handler: a fixed number of item slots, empty at first.
package top.theillusivec4.curios.common.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Slots start as the empty stack and their count is fixed, unlike Curios' handler, which can grow
 * and shrink.
 */
public class DynamicStackHandler implements IDynamicStackHandler {
    private final NonNullList<ItemStack> stacks;

    public DynamicStackHandler(int size) {
        this.stacks = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    @Override
    public int getSlots() {
        return stacks.size();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
    }
}
