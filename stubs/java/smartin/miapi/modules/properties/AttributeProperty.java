// Stand-in for Miapi's attribute property: modules add to an attribute in a slot.
package smartin.miapi.modules.properties;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import smartin.miapi.modules.ItemModule;

public class AttributeProperty {
    public static final String KEY = "attributes";

    /**
     * The default value plus the amount of every module entry for that attribute and slot.
     */
    public static double getActualValueCache(ItemStack stack, EquipmentSlot slot, Attribute attribute, double defaultValue) {
        double value = defaultValue;
        for (EntityAttributeModifierHolder holder : getAttributeModifiers(stack).get(attribute)) {
            if (holder.slot() == slot) {
                // Every amount is added in this stub whatever its operation, so a MULTIPLY_BASE or
                // MULTIPLY_TOTAL entry moves the value by its raw amount, unlike Miapi, which
                // applies each modifier by its operation as Minecraft's attributes do.
                value += holder.attributeModifier().m_22218_();
            }
        }
        return value;
    }

    /**
     * Every module entry as a modifier on its attribute: {attribute, slot, value, operation, uuid, seperateOnItem, mergeTo},
     * the operation ADDITION and the merge target the operation when not given.
     */
    public static Multimap<Attribute, EntityAttributeModifierHolder> getAttributeModifiers(ItemStack stack) {
        Multimap<Attribute, EntityAttributeModifierHolder> modifiers = ArrayListMultimap.create();
        for (ItemModule.ModuleInstance instance : ItemModule.getModules(stack).allSubModules()) {
            JsonElement entries = instance.module.properties().get(KEY);
            for (JsonElement element : entries == null ? java.util.List.<JsonElement>of() : entries.getAsJsonArray().asList()) {
                JsonObject entry = element.getAsJsonObject();
                Attribute attribute = BuiltInRegistries.f_256951_.m_7745_(new ResourceLocation(entry.get("attribute").getAsString()));
                AttributeModifier.Operation operation = entry.has("operation")
                        ? AttributeModifier.Operation.valueOf(entry.get("operation").getAsString()) : AttributeModifier.Operation.ADDITION;
                UUID uuid = entry.has("uuid") ? UUID.fromString(entry.get("uuid").getAsString()) : UUID.nameUUIDFromBytes(element.toString().getBytes());
                modifiers.put(attribute, new EntityAttributeModifierHolder(
                        new AttributeModifier(uuid, "miapi", entry.get("value").getAsDouble(), operation),
                        EquipmentSlot.valueOf(entry.get("slot").getAsString().toUpperCase()),
                        entry.has("seperateOnItem") && entry.get("seperateOnItem").getAsBoolean(),
                        entry.has("mergeTo") ? AttributeModifier.Operation.valueOf(entry.get("mergeTo").getAsString()) : operation));
            }
        }
        return modifiers;
    }

    public record EntityAttributeModifierHolder(AttributeModifier attributeModifier, EquipmentSlot slot, boolean seperateOnItem,
            AttributeModifier.Operation mergeTo) {
    }
}
