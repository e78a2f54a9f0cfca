/*
 * Makes Miapi's crafting screen handler keep a single mutable slot per container index. On the
 * server, the constructor hook swaps Miapi's C2S handlers for this handler's packet ids with local
 * ones: an add is skipped when its index already has a slot, and a remove is resolved by index,
 * falling back to the menu slot id. On the client, an add for an existing index re-enables that
 * slot instead of creating a new one. A client remove acts on the matching slot, then sends both
 * ids. All lookups go through the mutableSlots list.
 */
package com.valnera.superiortweaks.mixin.miapi;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import smartin.miapi.Miapi;
import smartin.miapi.blocks.ModularWorkBenchEntity;
import smartin.miapi.client.gui.MutableSlot;
import smartin.miapi.client.gui.crafting.CraftingScreenHandler;
import smartin.miapi.network.Networking;

@Mixin(value = CraftingScreenHandler.class, remap = false)
public abstract class CraftingScreenHandlerSlotSyncMixin extends AbstractContainerMenu {
    @Shadow
    public Container inventory;

    @Shadow
    public Inventory playerInventory;

    @Shadow
    @Final
    public String packetIDSlotAdd;

    @Shadow
    @Final
    public String packetIDSlotRemove;

    @Shadow
    private List<Slot> mutableSlots;

    /**
     * Shadows the menu's quick-move method; both remove paths call it on a slot before giving the
     * slot up.
     */
    @Shadow(aliases = {"quickMove", "m_7648_"})
    public abstract ItemStack m_7648_(Player player, int slotId);

    /**
     * Exists only so the class compiles with its extends clause; the target keeps its own
     * constructor.
     */
    protected CraftingScreenHandlerSlotSyncMixin() {
        super(null, 0);
    }

    @Inject(
            method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lsmartin/miapi/blocks/ModularWorkBenchEntity;Lnet/minecraft/world/inventory/ContainerLevelAccess;Lnet/minecraft/world/inventory/ContainerData;)V",
            at = @At("RETURN")
    )
    private void superiorTweaks$replaceMutableSlotPackets(
            int syncId,
            Inventory playerInventory,
            @Nullable ModularWorkBenchEntity entity,
            ContainerLevelAccess access,
            ContainerData delegate,
            CallbackInfo callbackInfo
    ) {
        // Only the server-side menu replaces packet handlers; the inventory's player tells the two
        // sides apart.
        if (!(playerInventory.f_35978_ instanceof ServerPlayer)) {
            return;
        }

        // Replace Miapi's server-side handlers for this workbench's slot packets
        // with handlers that ignore duplicate slot additions.
        Networking.unRegisterC2SPacket(packetIDSlotAdd);
        Networking.unRegisterC2SPacket(packetIDSlotRemove);
        // The handlers are method references bound to this menu instance, so they read this menu's
        // inventory and slot lists.
        Networking.registerC2SPacket(packetIDSlotAdd, this::superiorTweaks$handleSlotAdd);
        Networking.registerC2SPacket(packetIDSlotRemove, this::superiorTweaks$handleSlotRemove);
    }

    @Inject(method = "addSlotByClient", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$dedupeClientSlotAdd(Slot slot, CallbackInfo callbackInfo) {
        // Slots are matched by their index in the backing container, not by object identity, so a
        // second client slot for the same index finds the first one.
        Slot existing = slot == null ? null : superiorTweaks$findMutableSlotByInventoryIndex(slot.getSlotIndex());
        if (existing == null) {
            return;
        }

        // A found slot is re-enabled and marked changed, and the original add is cancelled, so no
        // duplicate slot is appended.
        if (existing instanceof MutableSlot mutableSlot) {
            mutableSlot.setEnabled(true);
        }
        existing.m_6654_();
        callbackInfo.cancel();
    }

    @Inject(method = "removeSlotByClient", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$removeClientSlotByInventoryIndex(Slot slot, CallbackInfo callbackInfo) {
        // The slot passed in may be a different object from the one held. The mutableSlots entry
        // with the same container index is used instead, and nothing happens if it is missing or
        // no longer in the menu's slot list.
        Slot canonicalSlot = slot == null ? null : superiorTweaks$findMutableSlotByInventoryIndex(slot.getSlotIndex());
        if (canonicalSlot == null || !f_38839_.contains(canonicalSlot)) {
            callbackInfo.cancel();
            return;
        }

        // The menu slot id is looked up before any list change; it goes into the packet so the
        // server can fall back to it.
        int menuSlotId = f_38839_.indexOf(canonicalSlot);
        if (menuSlotId >= 0) {
            m_7648_(playerInventory.f_35978_, menuSlotId);
        }

        canonicalSlot.m_6654_();
        if (canonicalSlot instanceof MutableSlot mutableSlot) {
            mutableSlot.setEnabled(false);
        }
        // Both containers are marked changed once the slot has been quick-moved and disabled.
        playerInventory.m_6596_();
        inventory.m_6596_();

        // Packet layout is the menu slot id followed by the container index; the server reads them
        // in that order and treats the index as optional.
        FriendlyByteBuf buf = Networking.createBuffer();
        buf.writeInt(menuSlotId);
        buf.writeInt(canonicalSlot.getSlotIndex());
        // The slot leaves mutableSlots but stays in the menu's slot list, only disabled.
        mutableSlots.remove(canonicalSlot);
        Networking.sendC2S(packetIDSlotRemove, buf);
        callbackInfo.cancel();
    }

    private void superiorTweaks$handleSlotAdd(FriendlyByteBuf buffer, ServerPlayer player) {
        // Reads the container index first, then the slot id to assign; both are read before the
        // work is handed to the server thread.
        int inventoryIndex = buffer.readInt();
        int slotId = buffer.readInt();
        Miapi.server.execute(() -> {
            // Indices outside the container are dropped; for example, with 5 container slots, an
            // index of 5 or -1 is ignored.
            if (inventory == null || inventoryIndex < 0 || inventoryIndex >= inventory.m_6643_()) {
                return;
            }
            // An add for an index that is already held is ignored, which keeps one server slot per
            // container index.
            if (superiorTweaks$findMutableSlotByInventoryIndex(inventoryIndex) != null) {
                return;
            }

            Slot slot = new Slot(inventory, inventoryIndex, 0, 0);
            slot.f_40219_ = slotId;
            mutableSlots.add(slot);
            m_38897_(slot);
            // The menu's addSlot writes its own position into this field, so the client's id is
            // written again afterwards to keep the two sides matching.
            slot.f_40219_ = slotId;
        });
    }

    private void superiorTweaks$handleSlotRemove(FriendlyByteBuf buffer, ServerPlayer player) {
        int slotId = buffer.readInt();
        // A packet that carries only the slot id is accepted; the index then defaults to -1.
        int inventoryIndex = buffer.isReadable(Integer.BYTES) ? buffer.readInt() : -1;
        Miapi.server.execute(() -> {
            // The lookup by container index is tried first. The menu slot id, bounds-checked
            // against the menu's slot list, is the fallback when that finds nothing.
            Slot slot = inventoryIndex >= 1 ? superiorTweaks$findMutableSlotByInventoryIndex(inventoryIndex) : null;
            if (slot == null && slotId >= 0 && slotId < f_38839_.size()) {
                slot = f_38839_.get(slotId);
            }
            if (slot == null) {
                return;
            }

            // The slot stays in the menu's slot list; it leaves only mutableSlots, which is a
            // no-op if it came from the fallback and is not there.
            mutableSlots.remove(slot);
            int menuSlotId = f_38839_.indexOf(slot);
            if (menuSlotId >= 0) {
                m_7648_(playerInventory.f_35978_, menuSlotId);
            }
        });
    }

    @Unique
    @Nullable
    private Slot superiorTweaks$findMutableSlotByInventoryIndex(int inventoryIndex) {
        // Negative values stand for no index (the remove packet's default), so they return at
        // once.
        if (inventoryIndex < 0) {
            return null;
        }

        // Linear scan that returns the first match, so if duplicates exist the one added earliest
        // wins.
        for (Slot candidate : mutableSlots) {
            if (candidate != null && candidate.getSlotIndex() == inventoryIndex) {
                return candidate;
            }
        }
        return null;
    }
}
