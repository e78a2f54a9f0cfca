// Stand-in for Miapi's repair priority: an item is repaired with the material of its modules.
package smartin.miapi.modules.properties;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import smartin.miapi.modules.ItemModule;
import smartin.miapi.modules.material.Material;
import smartin.miapi.modules.material.MaterialProperty;

public class RepairPriority {
    // The first module material's items, or the empty ingredient.
    public static Ingredient asRepairIngredient(ItemStack stack) {
        for (ItemModule.ModuleInstance instance : ItemModule.getModules(stack).allSubModules()) {
            Material material = MaterialProperty.materials.get(instance.moduleData.get("material"));
            if (material != null) {
                return material.getIngredient();
            }
        }
        return Ingredient.f_43901_;
    }
}
