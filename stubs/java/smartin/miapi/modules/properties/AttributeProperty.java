// Stand-in for Miapi's attribute property: modules add to an attribute in a slot.
package smartin.miapi.modules.properties;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;

import smartin.miapi.modules.ItemModule;

public class AttributeProperty {
    public static final String KEY = "attributes";

    /**
     * The default value plus every module entry {attribute, slot, value} for that attribute and slot.
     */
    public static double getActualValueCache(ItemStack stack, EquipmentSlot slot, Attribute attribute, double defaultValue) {
        ResourceLocation id = BuiltInRegistries.f_256951_.m_7981_(attribute);
        double value = defaultValue;
        for (ItemModule.ModuleInstance instance : ItemModule.getModules(stack).allSubModules()) {
            JsonElement entries = instance.module.properties().get(KEY);
            for (JsonElement element : entries == null ? java.util.List.<JsonElement>of() : entries.getAsJsonArray().asList()) {
                JsonObject entry = element.getAsJsonObject();
                if (id != null && id.toString().equals(entry.get("attribute").getAsString())
                        && String.valueOf(slot).equalsIgnoreCase(entry.get("slot").getAsString())) {
                    value += entry.get("value").getAsDouble();
                }
            }
        }
        return value;
    }
}
