/*
 * Fires the server-side modularWorkbenchCrafted script event for one workbench craft, bundling the
 * arguments into a ModularWorkbenchCraftedEventJS.
 */
package com.valnera.superiortweaks.compat.kubejs;

import dev.latvian.mods.kubejs.script.ScriptType;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ModularWorkbenchCraftKubeJsBridge {
    private ModularWorkbenchCraftKubeJsBridge() {
    }

    public static void postModularWorkbenchCrafted(
        Player player,
        ItemStack oldItem,
        ItemStack craftedItem,
        ItemStack materialStack,
        String moduleId,
        String materialId,
        List<Integer> modulePath,
        List<String> materialGroups
    ) {
        // Returning early when no script listens avoids building the event object on every craft;
        // the arguments are then simply dropped.
        if (!SuperiorTweaksKubeJsEvents.MODULAR_WORKBENCH_CRAFTED.hasListeners()) {
            return;
        }

        // Arguments are passed in the order the event constructor expects.
        SuperiorTweaksKubeJsEvents.MODULAR_WORKBENCH_CRAFTED.post(
            ScriptType.SERVER,
            new ModularWorkbenchCraftedEventJS(
                player,
                oldItem,
                craftedItem,
                materialStack,
                moduleId,
                materialId,
                modulePath,
                materialGroups
            )
        );
    }
}
