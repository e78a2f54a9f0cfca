// Stand-in for Miapi's Modular Workbench menu: the item slot, and material slots the client adds and removes by packet.
package smartin.miapi.client.gui.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import smartin.miapi.Miapi;
import smartin.miapi.blocks.ModularWorkBenchEntity;
import smartin.miapi.network.Networking;

public class CraftingScreenHandler extends AbstractContainerMenu {
    public Container inventory;
    public Inventory playerInventory;
    public final String packetIDSlotAdd;
    public final String packetIDSlotRemove;
    private final List<Slot> mutableSlots = new ArrayList<>();

    /**
     * Slot 0 of the workbench's inventory holds the item; the server's menu takes the client's slot packets.
     */
    public CraftingScreenHandler(int syncId, Inventory playerInventory, @Nullable ModularWorkBenchEntity entity, ContainerLevelAccess access, ContainerData delegate) {
        super(syncId);
        this.playerInventory = playerInventory;
        this.inventory = new SimpleContainer(5);
        this.packetIDSlotAdd = "miapi:slot_add_" + syncId;
        this.packetIDSlotRemove = "miapi:slot_remove_" + syncId;
        m_38897_(new Slot(inventory, 0, 0, 0));
        if (playerInventory.f_35978_ instanceof ServerPlayer) {
            Networking.registerC2SPacket(packetIDSlotAdd, (FriendlyByteBuf buffer, ServerPlayer player) -> {
                int inventoryIndex = buffer.readInt();
                int slotId = buffer.readInt();
                Miapi.server.execute(() -> {
                    Slot slot = new Slot(inventory, inventoryIndex, 0, 0);
                    mutableSlots.add(slot);
                    m_38897_(slot);
                    slot.f_40219_ = slotId;
                });
            });
            Networking.registerC2SPacket(packetIDSlotRemove, (FriendlyByteBuf buffer, ServerPlayer player) -> {
                int slotId = buffer.readInt();
                Miapi.server.execute(() -> mutableSlots.remove(f_38839_.get(slotId)));
            });
        }
    }

    // On the client: the slot joins the menu and the server is told its inventory index and id.
    public void addSlotByClient(Slot slot) {
        mutableSlots.add(slot);
        m_38897_(slot);
        FriendlyByteBuf buffer = Networking.createBuffer();
        buffer.writeInt(slot.getSlotIndex());
        buffer.writeInt(slot.f_40219_);
        Networking.sendC2S(packetIDSlotAdd, buffer);
    }

    // On the client: the slot leaves the mutable slots and the server is told its id.
    public void removeSlotByClient(Slot slot) {
        FriendlyByteBuf buffer = Networking.createBuffer();
        buffer.writeInt(slot.f_40219_);
        mutableSlots.remove(slot);
        Networking.sendC2S(packetIDSlotRemove, buffer);
    }

    // quickMoveStack: a workbench slot's stack moves into the player's inventory, as far as it fits
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        ItemStack stack = slot.m_7993_();
        if (stack.m_41619_() || slot.f_40218_ == playerInventory) {
            return ItemStack.f_41583_;
        }
        ItemStack moved = stack.m_41777_();
        ItemStack rest = stack.m_41777_();
        playerInventory.m_36054_(rest);
        slot.m_5852_(rest.m_41619_() ? ItemStack.f_41583_ : rest);
        return moved;
    }
}
