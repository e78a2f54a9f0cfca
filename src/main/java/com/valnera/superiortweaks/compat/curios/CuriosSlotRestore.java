/*
 * Puts a stack that carries a curios restore record back into the recorded Curios slot of a player
 * and returns whatever could not be placed. tryRestoreToTaggedSlot checks for the record and for a
 * resolvable Curios inventory. restoreToCurios then reads the slot id, index and cosmetic flag
 * from CuriosRestoreMetadata and either fills an m_41619_ slot or merges into a matching stack.
 * Any failed check returns the input stack unchanged.
 */
package com.valnera.superiortweaks.compat.curios;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosSlotRestore {
    private CuriosSlotRestore() {
    }

    public static ItemStack tryRestoreToTaggedSlot(Player player, ItemStack stack) {
        if (stack.m_41619_() || !CuriosRestoreMetadata.hasCuriosRestore(stack)) {
            return stack;
        }

        LazyOptional<ICuriosItemHandler> curiosHandler = CuriosApi.getCuriosInventory(player);
        // If the player's Curios inventory does not resolve, the tagged stack comes back
        // untouched.
        return curiosHandler.resolve().map(handler -> restoreToCurios(handler, stack)).orElse(stack);
    }

    private static ItemStack restoreToCurios(ICuriosItemHandler curiosHandler, ItemStack stack) {
        String slotId = CuriosRestoreMetadata.getCuriosSlot(stack);
        int index = CuriosRestoreMetadata.getCuriosIndex(stack);
        boolean cosmetic = CuriosRestoreMetadata.isCuriosCosmetic(stack);
        ICurioStacksHandler stacksHandler = curiosHandler.getCurios().get(slotId);
        // A slot id that the player's Curios inventory does not contain leaves the stack as it
        // was.
        if (stacksHandler == null) {
            return stack;
        }

        IDynamicStackHandler targetHandler = cosmetic ? stacksHandler.getCosmeticStacks() : stacksHandler.getStacks();
        // Indexes outside 0 to getSlots() minus 1 of the chosen row are refused instead of being
        // passed to the handler.
        if (index < 0 || index >= targetHandler.getSlots()) {
            return stack;
        }

        ItemStack existing = targetHandler.getStackInSlot(index);
        ItemStack toInsert = stack.m_41777_();
        // The copy that goes into the slot has its restore record cleared, so the placed item
        // carries no restore metadata.
        CuriosRestoreMetadata.clear(toInsert);

        if (existing.m_41619_()) {
            targetHandler.setStackInSlot(index, toInsert);
            return ItemStack.f_41583_;
        }

        // Merges only when m_150942_ holds for both stacks and the existing one has room; e.g.
        // m_41741_ 16 and m_41613_ 10 give room 6, so with 8 in toInsert 6 move and 2 stay.
        if (ItemStack.m_150942_(existing, toInsert) && existing.m_41613_() < existing.m_41741_()) {
            int room = existing.m_41741_() - existing.m_41613_();
            int moved = Math.min(room, toInsert.m_41613_());
            if (moved > 0) {
                ItemStack merged = existing.m_41777_();
                merged.m_41769_(moved);
                targetHandler.setStackInSlot(index, merged);
                toInsert.m_41774_(moved);
            }
        }

        if (toInsert.m_41619_()) {
            return ItemStack.f_41583_;
        }

        // The remainder is built from the original stack rather than from toInsert, whose record
        // was cleared, and is sized through m_41764_ to toInsert's m_41613_, e.g. 2 in the case
        // above.
        ItemStack remainder = stack.m_41777_();
        remainder.m_41764_(toInsert.m_41613_());
        return remainder;
    }
}
