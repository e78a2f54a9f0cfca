// Stand-in for YIGD's grave item: a stack kept from a death.
package com.b1n_ry.yigd.data;

import net.minecraft.world.item.ItemStack;

public class GraveItem {
    public ItemStack stack;

    public GraveItem(ItemStack stack) {
        this.stack = stack;
    }
}
