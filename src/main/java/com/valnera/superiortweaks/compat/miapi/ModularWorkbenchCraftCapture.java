/*
 * Snapshots the material and module of a modular workbench craft in capture, then in post hands
 * that snapshot, together with the before and after stacks, to the KubeJS bridge. The snapshot
 * lives in a ThreadLocal, so capture and post must run on the same thread. post reports only when
 * the stored CraftAction is the same instance it receives. capture clears the slot whenever there
 * is nothing to report and post clears it in finally, so a snapshot is reported at most once and
 * never carries over into the next craft.
 */
package com.valnera.superiortweaks.compat.miapi;

import com.valnera.superiortweaks.compat.kubejs.ModularWorkbenchCraftKubeJsBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import smartin.miapi.craft.CraftAction;
import smartin.miapi.modules.ItemModule;
import smartin.miapi.modules.material.Material;
import smartin.miapi.modules.material.MaterialProperty;

public final class ModularWorkbenchCraftCapture {
    private static final ThreadLocal<CapturedMaterialCraft> CURRENT = new ThreadLocal<>();

    private ModularWorkbenchCraftCapture() {
    }

    /**
     * Only the first inventory stack is inspected. If it is empty or maps to no material, any
     * previous snapshot is removed so a later post finds nothing. The groups are stored as an
     * unmodifiable list and the stack as its m_41777_() result.
     */
    public static void capture(ItemStack crafting, CraftAction craftAction, ItemModule fallbackModule, List<ItemStack> inventory) {
        ItemStack input = firstInventoryStack(inventory);
        if (input.m_41619_()) {
            CURRENT.remove();
            return;
        }

        Material material = MaterialProperty.getMaterialFromIngredient(input);
        if (material == null) {
            CURRENT.remove();
            return;
        }

        ItemModule.ModuleInstance moduleInstance = craftAction.getModifyingModuleInstance(crafting);
        String moduleId = moduleId(moduleInstance, fallbackModule);
        List<Integer> modulePath = modulePath(moduleInstance);
        CURRENT.set(new CapturedMaterialCraft(
                craftAction,
                input.m_41777_(),
                material.getKey(),
                copyStrings(material.getGroups()),
                moduleId,
                modulePath
        ));
    }

    /**
     * Skips reporting when no snapshot exists, when the snapshot belongs to a different
     * CraftAction instance, or when player is null or player.m_9236_().f_46443_ is true. The
     * finally block clears the snapshot in every case, including these early returns and any
     * exception from the bridge.
     */
    public static void post(Player player, ItemStack old, ItemStack crafting, CraftAction craftAction, ItemModule fallbackModule, List<ItemStack> results) {
        try {
            CapturedMaterialCraft captured = CURRENT.get();
            if (captured == null || captured.action != craftAction) {
                return;
            }
            if (player == null || player.m_9236_().f_46443_) {
                return;
            }

            // Prefers the first result when it is non-null, falling back to crafting and then to
            // ItemStack.f_41583_.
            ItemStack craftedResult = firstResultStack(results, crafting);
            String moduleId = captured.moduleId;
            // A blank id from capture, as happens when neither a module instance nor a fallback
            // module was available, is recomputed from the module instance the action resolves on
            // the crafted result.
            if (moduleId == null || moduleId.isBlank()) {
                moduleId = moduleId(craftAction.getModifyingModuleInstance(craftedResult), fallbackModule);
            }

            ModularWorkbenchCraftKubeJsBridge.postModularWorkbenchCrafted(
                    player,
                    copyOrEmpty(old),
                    copyOrEmpty(craftedResult),
                    captured.materialStack.m_41777_(),
                    moduleId,
                    captured.materialId,
                    captured.modulePath,
                    captured.materialGroups
            );
        } finally {
            CURRENT.remove();
        }
    }

    private static ItemStack firstInventoryStack(List<ItemStack> inventory) {
        if (inventory == null || inventory.isEmpty()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = inventory.get(0);
        return stack == null ? ItemStack.f_41583_ : stack;
    }

    private static ItemStack firstResultStack(List<ItemStack> results, ItemStack fallback) {
        if (results != null && !results.isEmpty()) {
            ItemStack stack = results.get(0);
            if (stack != null) {
                return stack;
            }
        }
        return fallback == null ? ItemStack.f_41583_ : fallback;
    }

    private static ItemStack copyOrEmpty(ItemStack stack) {
        return stack == null ? ItemStack.f_41583_ : stack.m_41777_();
    }

    private static String moduleId(ItemModule.ModuleInstance moduleInstance, ItemModule fallbackModule) {
        if (moduleInstance != null && moduleInstance.module != null) {
            return moduleInstance.module.getName();
        }
        // Returns "" rather than null when nothing is known, which post treats as blank and
        // resolves again.
        return fallbackModule == null ? "" : fallbackModule.getName();
    }

    /**
     * calculatePosition fills path, then an unmodifiable copy of it is stored. A null instance
     * yields an empty immutable list.
     */
    private static List<Integer> modulePath(ItemModule.ModuleInstance moduleInstance) {
        if (moduleInstance == null) {
            return List.of();
        }
        List<Integer> path = new ArrayList<>();
        moduleInstance.calculatePosition(path);
        return Collections.unmodifiableList(new ArrayList<>(path));
    }

    private static List<String> copyStrings(List<String> values) {
        return values == null || values.isEmpty() ? List.of() : Collections.unmodifiableList(new ArrayList<>(values));
    }

    private record CapturedMaterialCraft(
            CraftAction action,
            ItemStack materialStack,
            String materialId,
            List<String> materialGroups,
            String moduleId,
            List<Integer> modulePath
    ) {
    }
}
