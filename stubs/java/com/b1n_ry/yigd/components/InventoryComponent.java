// Stand-in for YIGD's inventory component: the soulbound items taken from a dying player, by mod inventory.
package com.b1n_ry.yigd.components;

import com.b1n_ry.yigd.compat.CompatComponent;
import com.b1n_ry.yigd.compat.CuriosCompat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;

import top.theillusivec4.curios.api.CuriosApi;

public class InventoryComponent {
    private final Map<String, CompatComponent<?>> modInventoryItems = new HashMap<>();

    public InventoryComponent(ServerPlayer player) {
        CuriosApi.getCuriosInventory(player).resolve()
                .ifPresent(curios -> modInventoryItems.put("curios", new CuriosCompat.CuriosCompatComponent(curios)));
    }

    /**
     * Each mod inventory puts its items back; what finds no place is dropped.
     */
    public void applyToPlayer(ServerPlayer player) {
        for (CompatComponent<?> component : modInventoryItems.values()) {
            component.storeToPlayer(player).forEach(player::m_19983_);
        }
    }
}
