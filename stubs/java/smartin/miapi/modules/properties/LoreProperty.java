// Stand-in for Miapi's lore property: its lookup of the material a stack's lore names.
package smartin.miapi.modules.properties;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.item.ItemStack;

import smartin.miapi.modules.material.Material;
import smartin.miapi.modules.material.MaterialProperty;

public class LoreProperty {
    public static final Map<ItemStack, Material> materialLookupTable = Collections.synchronizedMap(new WeakHashMap<>());

    // The material of the stack's item, looked up once per stack.
    public static Material getMaterial(ItemStack stack) {
        return materialLookupTable.computeIfAbsent(stack, MaterialProperty::getMaterialFromIngredient);
    }
}
