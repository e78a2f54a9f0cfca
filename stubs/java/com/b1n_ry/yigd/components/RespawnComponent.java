// Stand-in for YIGD's respawn component: what a player gets back when respawning.
package com.b1n_ry.yigd.components;

import net.minecraft.server.level.ServerPlayer;

public class RespawnComponent {
    private final InventoryComponent soulboundInventory;

    public RespawnComponent(InventoryComponent soulboundInventory) {
        this.soulboundInventory = soulboundInventory;
    }

    public void apply(ServerPlayer player) {
        soulboundInventory.applyToPlayer(player);
    }
}
