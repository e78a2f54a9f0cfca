// Stand-in for Miapi's durability property: the sum of the modules' durability.
package smartin.miapi.modules.properties;

import net.minecraft.world.item.ItemStack;

import smartin.miapi.modules.ItemModule;
import smartin.miapi.modules.cache.ModularItemCache;

public class DurabilityProperty {
    public static final String KEY = "durability";
    public static DurabilityProperty property;

    public DurabilityProperty() {
        property = this;
    }

    // null when no module has a durability
    public Double getValue(ItemStack stack) {
        return ModularItemCache.get(stack, KEY, itemStack -> ItemModule.sumProperty(itemStack, KEY));
    }

    public double getValueSafe(ItemStack stack) {
        Double value = getValue(stack);
        return value == null ? 0.0 : value;
    }
}
