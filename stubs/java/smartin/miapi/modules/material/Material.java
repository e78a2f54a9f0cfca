// Stand-in for Miapi's material: its key, its groups and the items that count as it.
package smartin.miapi.modules.material;

import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;

public class Material {
    private final String key;
    private final List<String> groups;
    private final Ingredient ingredient;

    public Material(String key, List<String> groups, Ingredient ingredient) {
        this.key = key;
        this.groups = groups;
        this.ingredient = ingredient;
    }

    public String getKey() {
        return key;
    }

    public List<String> getGroups() {
        return groups;
    }

    public Ingredient getIngredient() {
        return ingredient;
    }
}
