// Stand-in for YIGD's Curios support: the soulbound curios by slot type and slot, normal and cosmetic.
package com.b1n_ry.yigd.compat;

import com.b1n_ry.yigd.Yigd;
import com.b1n_ry.yigd.data.GraveItem;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosCompat {
    private CuriosCompat() {
    }

    public record CuriosSlotEntry(NonNullList<GraveItem> normal, NonNullList<GraveItem> cosmetic) {
    }

    public static class CuriosCompatComponent extends CompatComponent<Map<String, CuriosSlotEntry>> {
        /**
         * Takes the soulbound stacks out of the curios inventory; each keeps its slot index.
         */
        public CuriosCompatComponent(ICuriosItemHandler curios) {
            super(new LinkedHashMap<>());
            curios.getCurios().forEach((slotType, handler) ->
                    inventory.put(slotType, new CuriosSlotEntry(takeSoulbound(handler.getStacks()), takeSoulbound(handler.getCosmeticStacks()))));
        }

        @Override
        public NonNullList<ItemStack> storeToPlayer(ServerPlayer player) {
            NonNullList<ItemStack> noPlace = NonNullList.m_122779_();
            ICuriosItemHandler curios = CuriosApi.getCuriosInventory(player).resolve().orElse(null);
            inventory.forEach((slotType, entry) -> {
                ICurioStacksHandler handler = curios == null ? null : curios.getCurios().get(slotType);
                put(entry.normal(), handler == null ? null : handler.getStacks(), noPlace);
                put(entry.cosmetic(), handler == null ? null : handler.getCosmeticStacks(), noPlace);
            });
            return noPlace;
        }

        private static NonNullList<GraveItem> takeSoulbound(IDynamicStackHandler stacks) {
            NonNullList<GraveItem> kept = NonNullList.m_122780_(stacks.getSlots(), new GraveItem(ItemStack.f_41583_));
            for (int slot = 0; slot < stacks.getSlots(); slot++) {
                if (Yigd.isSoulbound(stacks.getStackInSlot(slot))) {
                    kept.set(slot, new GraveItem(stacks.getStackInSlot(slot)));
                    stacks.setStackInSlot(slot, ItemStack.f_41583_);
                }
            }
            return kept;
        }

        private static void put(NonNullList<GraveItem> items, IDynamicStackHandler stacks, NonNullList<ItemStack> noPlace) {
            for (int slot = 0; slot < items.size(); slot++) {
                ItemStack stack = items.get(slot).stack;
                if (stack.m_41619_()) {
                    continue;
                }
                if (stacks != null && slot < stacks.getSlots() && stacks.getStackInSlot(slot).m_41619_()) {
                    stacks.setStackInSlot(slot, stack);
                } else {
                    noPlace.add(stack);
                }
            }
        }
    }
}
