// Stand-in for YIGD's mod inventory component: one mod's kept items.
package com.b1n_ry.yigd.compat;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public abstract class CompatComponent<T> {
    protected final T inventory;

    protected CompatComponent(T inventory) {
        this.inventory = inventory;
    }

    /**
     * Puts the items back into the player's mod inventory and returns those that found no place.
     */
    public abstract NonNullList<ItemStack> storeToPlayer(ServerPlayer player);
}
