// Stand-in for Miapi's craft action: puts a module into an item at a slot path, and takes its material from the linked inventory.
package smartin.miapi.craft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import smartin.miapi.blocks.ModularWorkBenchEntity;
import smartin.miapi.modules.ItemModule;
import smartin.miapi.modules.material.AllowedMaterial;

public class CraftAction {
    public final Player player;
    public Map<String, String> data;
    private final ItemStack old;
    private final List<Integer> slotLocation;
    private final ItemModule toAdd;
    private final ModularWorkBenchEntity blockEntity;
    private Container linkedInventory;
    private int inventoryOffset;

    public CraftAction(ItemStack old, List<Integer> slotLocation, ItemModule toAdd, Player player, ModularWorkBenchEntity blockEntity, Map<String, String> data) {
        this.old = old;
        this.slotLocation = slotLocation;
        this.toAdd = toAdd;
        this.player = player;
        this.blockEntity = blockEntity;
        this.data = data;
    }

    /**
     * The materials are the inventory's slots from offset on.
     */
    public void linkInventory(Container inventory, int offset) {
        linkedInventory = inventory;
        inventoryOffset = offset;
    }

    /**
     * Crafts the new item; what is left of the materials goes back into their slots.
     */
    public ItemStack perform() {
        ItemStack crafting = craft();
        List<ItemStack> materials = new ArrayList<>();
        for (int i = inventoryOffset; linkedInventory != null && i < linkedInventory.m_6643_(); i++) {
            materials.add(linkedInventory.m_8020_(i));
        }
        List<ItemStack> results = AllowedMaterial.property.performCraftAction(old, crafting, player, blockEntity, this, toAdd, materials, data);
        for (int i = 1; i < results.size(); i++) {
            linkedInventory.m_6836_(inventoryOffset + i - 1, results.get(i));
        }
        if (linkedInventory != null) {
            linkedInventory.m_6596_();
        }
        return results.get(0);
    }

    /**
     * A copy of the old item with the new module at the slot path.
     */
    public ItemStack craft() {
        ItemStack crafting = old.m_41777_();
        ItemModule.ModuleInstance root = ItemModule.getModules(crafting);
        ItemModule.ModuleInstance parent = root;
        for (int i = 0; i < slotLocation.size() - 1; i++) {
            parent = parent.subModules.get(slotLocation.get(i));
        }
        ItemModule.ModuleInstance added = new ItemModule.ModuleInstance(toAdd);
        added.parent = parent;
        parent.subModules.put(slotLocation.get(slotLocation.size() - 1), added);
        root.writeToItem(crafting);
        return crafting;
    }

    /**
     * The module instance at the slot path in the stack, or null when there is none.
     */
    public ItemModule.ModuleInstance getModifyingModuleInstance(ItemStack stack) {
        ItemModule.ModuleInstance instance = ItemModule.getModules(stack);
        for (int slot : slotLocation) {
            instance = instance == null ? null : instance.subModules.get(slot);
        }
        return instance;
    }
}
