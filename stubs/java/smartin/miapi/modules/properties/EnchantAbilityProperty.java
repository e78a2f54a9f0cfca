// Stand-in for Miapi's enchantability property: the sum of the modules' enchantability.
package smartin.miapi.modules.properties;

import net.minecraft.world.item.ItemStack;

import smartin.miapi.modules.ItemModule;

public class EnchantAbilityProperty {
    public static final String KEY = "enchantability";

    public static double getEnchantAbility(ItemStack stack) {
        Double value = ItemModule.sumProperty(stack, KEY);
        return value == null ? 0.0 : value;
    }
}
