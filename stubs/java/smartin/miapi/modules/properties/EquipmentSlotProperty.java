// Stand-in for Miapi's equipment slot property: the slot a module names for the item.
package smartin.miapi.modules.properties;

import java.util.Locale;

import com.google.gson.JsonElement;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import smartin.miapi.modules.ItemModule;

public class EquipmentSlotProperty {
    public static final String KEY = "equipmentSlot";

    // null when no module names one
    public static EquipmentSlot getSlot(ItemStack stack) {
        for (ItemModule.ModuleInstance instance : ItemModule.getModules(stack).allSubModules()) {
            JsonElement slot = instance.module.properties().get(KEY);
            if (slot != null) {
                return EquipmentSlot.valueOf(slot.getAsString().toUpperCase(Locale.ROOT));
            }
        }
        return null;
    }
}
