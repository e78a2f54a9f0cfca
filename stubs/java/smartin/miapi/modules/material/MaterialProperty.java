// Stand-in for Miapi's material property: the known materials, looked up by the item that counts as one.
package smartin.miapi.modules.material;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public class MaterialProperty {
    public static final Map<String, Material> materials = new LinkedHashMap<>();

    public static Material getMaterialFromIngredient(ItemStack stack) {
        for (Material material : materials.values()) {
            if (material.getIngredient().test(stack)) {
                return material;
            }
        }
        return null;
    }
}
