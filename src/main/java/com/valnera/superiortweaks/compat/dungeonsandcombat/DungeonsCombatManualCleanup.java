/*
 * Removes every stack of the combat_style_manual item from a server player's inventory when
 * DungeonsCombatCompatPolicy.shouldRemoveManual holds and the player is non-null.
 */
package com.valnera.superiortweaks.compat.dungeonsandcombat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class DungeonsCombatManualCleanup {
    private static final ResourceLocation COMBAT_STYLE_MANUAL = new ResourceLocation(
            DungeonsCombatCompatPolicy.MOD_ID,
            "combat_style_manual");

    private DungeonsCombatManualCleanup() {
    }

    public static void removeManual(ServerPlayer player) {
        if (!DungeonsCombatCompatPolicy.shouldRemoveManual() || player == null) {
            return;
        }

        Item manual = ForgeRegistries.ITEMS.getValue(COMBAT_STYLE_MANUAL);
        // If no item is registered under the manual id, there is nothing to match, so the method
        // returns.
        if (manual == null) {
            return;
        }

        Inventory inventory = player.m_150109_();
        // Walks every slot index below m_6643_ and overwrites each matching stack with f_41583_
        // through m_6836_, replacing the whole stack whatever its size.
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (stack.m_150930_(manual)) {
                inventory.m_6836_(slot, ItemStack.f_41583_);
            }
        }
    }
}
