/*
 * Pulls soulbound Curios items out of YIGD's respawn data by reflection, each tagged with the slot
 * it came from. The three fields are resolved once at class load and are null if not found, in
 * which case the step needing one yields nothing. The path runs from the respawn component's
 * soulbound inventory, through its map of mod inventories, to the curios entry's inventory map,
 * whose values expose normal and cosmetic slot lists. Each non-empty grave item is copied and
 * tagged with slot type, index and cosmetic flag, and the curios entry is removed only when items
 * were found.
 */
package com.valnera.superiortweaks.compat.yigd;

import com.valnera.superiortweaks.SuperiorTweaksMod;
import com.valnera.superiortweaks.compat.curios.CuriosRestoreMetadata;
import com.b1n_ry.yigd.compat.CompatComponent;
import com.b1n_ry.yigd.components.InventoryComponent;
import com.b1n_ry.yigd.components.RespawnComponent;
import com.b1n_ry.yigd.data.GraveItem;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

final class YigdSoulboundAccess {
    private static final String CURIOS_KEY = "curios";
    private static final Field RESPAWN_SOULBOUND_INVENTORY_FIELD =
            findField(RespawnComponent.class, "soulboundInventory");
    private static final Field MOD_INVENTORY_ITEMS_FIELD =
            findField(InventoryComponent.class, "modInventoryItems");
    private static final Field COMPAT_INVENTORY_FIELD =
            findField(CompatComponent.class, "inventory");

    private YigdSoulboundAccess() {
    }

    /**
     * Any missing step gives an immutable empty list; otherwise the list is the mutable one built
     * by collectCuriosRestoreStacks.
     */
    static List<ItemStack> extractRespawnCuriosRestoreStacks(RespawnComponent respawnComponent) {
        return getSoulboundInventory(respawnComponent)
                .flatMap(YigdSoulboundAccess::extractInventoryCuriosRestoreStacks)
                .orElseGet(List::of);
    }

    private static Optional<InventoryComponent> getSoulboundInventory(RespawnComponent respawnComponent) {
        if (RESPAWN_SOULBOUND_INVENTORY_FIELD == null) {
            return Optional.empty();
        }

        try {
            return Optional.ofNullable((InventoryComponent) RESPAWN_SOULBOUND_INVENTORY_FIELD.get(respawnComponent));
        } catch (IllegalAccessException ignored) {
            return Optional.empty();
        }
    }

    @SuppressWarnings("unchecked")
    private static Optional<Map<String, CompatComponent<?>>> getModInventoryItems(InventoryComponent inventoryComponent) {
        if (MOD_INVENTORY_ITEMS_FIELD == null) {
            return Optional.empty();
        }

        try {
            return Optional.ofNullable((Map<String, CompatComponent<?>>) MOD_INVENTORY_ITEMS_FIELD.get(inventoryComponent));
        } catch (IllegalAccessException ignored) {
            return Optional.empty();
        }
    }

    // Removes the Curios entry from the soulbound inventory so it is restored by this mod instead.
    private static Optional<List<ItemStack>> extractInventoryCuriosRestoreStacks(InventoryComponent inventoryComponent) {
        return getModInventoryItems(inventoryComponent).map(modInventoryItems -> {
            // The entry is removed only once its contents were read, so when reading them yields
            // nothing YIGD's own apply still restores them.
            CompatComponent<?> curiosComponent = modInventoryItems.get(CURIOS_KEY);
            // A missing curios entry yields an empty list and leaves the map unchanged.
            List<ItemStack> stacks = curiosComponent == null ? List.<ItemStack>of() : collectCuriosRestoreStacks(curiosComponent);
            if (!stacks.isEmpty()) {
                modInventoryItems.remove(CURIOS_KEY);
            }
            return stacks;
        });
    }

    private static List<ItemStack> collectCuriosRestoreStacks(CompatComponent<?> curiosComponent) {
        if (COMPAT_INVENTORY_FIELD == null) {
            return List.of();
        }

        List<ItemStack> recoveredStacks = new ArrayList<>();
        try {
            Object rawInventory = COMPAT_INVENTORY_FIELD.get(curiosComponent);
            // Anything other than a Map, null included, counts as no items.
            if (!(rawInventory instanceof Map<?, ?> curiosInventory)) {
                return List.of();
            }

            for (Map.Entry<?, ?> entry : curiosInventory.entrySet()) {
                if (!(entry.getKey() instanceof String slotType) || entry.getValue() == null) {
                    continue;
                }

                // getMethod finds only public methods; if either accessor is missing or a call
                // fails, the catch below discards everything gathered, so the curios entry stays
                // and YIGD keeps handling it.
                Method normalMethod = entry.getValue().getClass().getMethod("normal");
                Method cosmeticMethod = entry.getValue().getClass().getMethod("cosmetic");
                Object normal = normalMethod.invoke(entry.getValue());
                Object cosmetic = cosmeticMethod.invoke(entry.getValue());

                if (normal instanceof NonNullList<?> normalSlots) {
                    // Normal and cosmetic lists are tagged separately by the cosmetic flag, so one
                    // index can appear in both.
                    collectCuriosSlots(recoveredStacks, slotType, normalSlots, false);
                }
                if (cosmetic instanceof NonNullList<?> cosmeticSlots) {
                    collectCuriosSlots(recoveredStacks, slotType, cosmeticSlots, true);
                }
            }
        } catch (ReflectiveOperationException exception) {
            SuperiorTweaksMod.LOGGER.warn("Unable to extract YIGD Curios soulbound respawn data", exception);
            return List.of();
        }

        return recoveredStacks;
    }

    private static void collectCuriosSlots(List<ItemStack> recoveredStacks,
                                           String slotType,
                                           NonNullList<?> slots,
                                           boolean cosmetic) {
        // slotIndex counts empty slots too, so it matches the position in the list; e.g. [empty,
        // ring] tags the ring with index 1.
        for (int slotIndex = 0; slotIndex < slots.size(); slotIndex++) {
            Object slotItem = slots.get(slotIndex);
            if (!(slotItem instanceof GraveItem graveItem) || graveItem.stack.m_41619_()) {
                continue;
            }

            // The tag goes on a copy, so YIGD's own grave item stack is left as it was.
            ItemStack taggedStack = graveItem.stack.m_41777_();
            CuriosRestoreMetadata.apply(taggedStack, slotType, slotIndex, cosmetic);
            recoveredStacks.add(taggedStack);
        }
    }

    /**
     * getDeclaredField sees only fields declared by owner itself, not inherited ones; a missing
     * field gives null.
     */
    private static Field findField(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }
}
