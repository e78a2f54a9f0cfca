/*
 * Stores and reads a small tag record on an item stack naming the Curios slot it should return to:
 * slot id, index inside that slot, and whether it belongs to the cosmetic row. apply writes the
 * record under ROOT_KEY, the three getters read it back, and clear strips it. Reads accept a
 * record under ROOT_KEY or LEGACY_ROOT_KEY. A record only counts when it is a compound whose
 * TYPE_KEY string equals TYPE_CURIOS. The getters throw when no record exists, so callers check
 * hasCuriosRestore before reading.
 */
package com.valnera.superiortweaks.compat.curios;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public final class CuriosRestoreMetadata {
    private static final String ROOT_KEY = "superior_tweaks_restore";
    private static final String LEGACY_ROOT_KEY = "tabular_restore";
    private static final String TYPE_KEY = "type";
    private static final String TYPE_CURIOS = "curios";

    private static final String CURIOS_SLOT_KEY = "curiosSlot";
    private static final String CURIOS_INDEX_KEY = "curiosIndex";
    private static final String CURIOS_COSMETIC_KEY = "curiosCosmetic";

    private CuriosRestoreMetadata() {
    }

    public static void apply(ItemStack stack, String slotId, int slotIndex, boolean cosmetic) {
        if (stack.m_41619_()) {
            return;
        }
        // Clearing first removes any record under LEGACY_ROOT_KEY too, so after apply the stack
        // holds exactly one record, under ROOT_KEY.
        clear(stack);

        CompoundTag root = stack.m_41698_(ROOT_KEY);
        root.m_128359_(TYPE_KEY, TYPE_CURIOS);
        root.m_128359_(CURIOS_SLOT_KEY, slotId);
        root.m_128405_(CURIOS_INDEX_KEY, slotIndex);
        root.m_128379_(CURIOS_COSMETIC_KEY, cosmetic);
    }

    public static boolean hasCuriosRestore(ItemStack stack) {
        return getCuriosRoot(stack).isPresent();
    }

    public static String getCuriosSlot(ItemStack stack) {
        // Goes through getRequiredRoot, so this and the next two getters throw
        // IllegalStateException when neither root key holds a curios record.
        return getRequiredRoot(stack).m_128461_(CURIOS_SLOT_KEY);
    }

    public static int getCuriosIndex(ItemStack stack) {
        return getRequiredRoot(stack).m_128451_(CURIOS_INDEX_KEY);
    }

    public static boolean isCuriosCosmetic(ItemStack stack) {
        return getRequiredRoot(stack).m_128471_(CURIOS_COSMETIC_KEY);
    }

    public static void clear(ItemStack stack) {
        if (!stack.m_41782_() || stack.m_41783_() == null) {
            return;
        }
        stack.m_41783_().m_128473_(ROOT_KEY);
        stack.m_41783_().m_128473_(LEGACY_ROOT_KEY);
        // If removing both roots leaves the tag reporting m_128456_, the tag is dropped with
        // m_41751_(null) so no empty tag is left behind.
        if (stack.m_41783_().m_128456_()) {
            stack.m_41751_(null);
        }
    }

    private static CompoundTag getRequiredRoot(ItemStack stack) {
        return getCuriosRoot(stack).orElseThrow(() -> new IllegalStateException("Missing Curios restore metadata"));
    }

    private static Optional<CompoundTag> getCuriosRoot(ItemStack stack) {
        if (!stack.m_41782_() || stack.m_41783_() == null) {
            return Optional.empty();
        }
        CompoundTag tag = stack.m_41783_();
        // ROOT_KEY is checked first, so when both keys hold curios records the LEGACY_ROOT_KEY one
        // is ignored.
        if (isCuriosRoot(tag, ROOT_KEY)) {
            return Optional.of(tag.m_128469_(ROOT_KEY));
        }
        if (isCuriosRoot(tag, LEGACY_ROOT_KEY)) {
            return Optional.of(tag.m_128469_(LEGACY_ROOT_KEY));
        }
        return Optional.empty();
    }

    private static boolean isCuriosRoot(CompoundTag parent, String rootKey) {
        // A non-compound value under the key, or a compound with any other TYPE_KEY string, does
        // not count as a curios record.
        return parent.m_128425_(rootKey, Tag.TAG_COMPOUND)
                && TYPE_CURIOS.equals(parent.m_128469_(rootKey).m_128461_(TYPE_KEY));
    }
}
