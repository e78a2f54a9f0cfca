/*
 * Carries one modular workbench craft to scripts: the constructor stores the crafting player, the
 * item before and after, the consumed material stack, the module and material ids, the module path
 * and the material groups, and each getter hands one of them back unchanged.
 */
package com.valnera.superiortweaks.compat.kubejs;

import dev.latvian.mods.kubejs.player.PlayerEventJS;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ModularWorkbenchCraftedEventJS extends PlayerEventJS {
    private final Player player;
    private final ItemStack oldItem;
    private final ItemStack craftedItem;
    private final ItemStack materialStack;
    private final String moduleId;
    private final String materialId;
    /**
     * Both lists are kept as the very references the caller passed, so later changes to them by
     * the caller show through the getters.
     */
    private final List<Integer> modulePath;
    private final List<String> materialGroups;

    public ModularWorkbenchCraftedEventJS(
        Player player,
        ItemStack oldItem,
        ItemStack craftedItem,
        ItemStack materialStack,
        String moduleId,
        String materialId,
        List<Integer> modulePath,
        List<String> materialGroups
    ) {
        this.player = player;
        this.oldItem = oldItem;
        this.craftedItem = craftedItem;
        this.materialStack = materialStack;
        this.moduleId = moduleId;
        this.materialId = materialId;
        this.modulePath = modulePath;
        this.materialGroups = materialGroups;
    }

    /**
     * Returns the stored crafting player as the event's entity.
     */
    @Override
    public Player getEntity() {
        return player;
    }

    public ItemStack getOldItem() {
        return oldItem;
    }

    /**
     * Returns the same crafted stack as getCraftedItem.
     */
    public ItemStack getItem() {
        return craftedItem;
    }

    public ItemStack getCraftedItem() {
        return craftedItem;
    }

    public ItemStack getMaterialStack() {
        return materialStack;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public List<Integer> getModulePath() {
        return modulePath;
    }

    public List<String> getMaterialGroups() {
        return materialGroups;
    }
}
