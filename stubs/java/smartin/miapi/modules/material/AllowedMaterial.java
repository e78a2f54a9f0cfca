// Stand-in for Miapi's allowed-material property: a module takes a material of its allowed groups, at its cost in items.
package smartin.miapi.modules.material;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import smartin.miapi.blocks.ModularWorkBenchEntity;
import smartin.miapi.craft.CraftAction;
import smartin.miapi.modules.ItemModule;

public class AllowedMaterial {
    public static final String KEY = "allowedMaterial";
    public static AllowedMaterial property;

    public AllowedMaterial() {
        property = this;
    }

    /**
     * The crafted stack first, then what is left of each material stack. When the first stack is
     * a material the module allows and there are enough items, the module takes that material
     * and its cost is taken from the stack.
     */
    public List<ItemStack> performCraftAction(ItemStack old, ItemStack crafting, Player player, ModularWorkBenchEntity bench,
            CraftAction craftAction, ItemModule module, List<ItemStack> inventory, Map<String, String> data) {
        List<ItemStack> results = new ArrayList<>();
        results.add(crafting);
        inventory.forEach(stack -> results.add(stack.m_41777_()));
        JsonElement allowed = module == null ? null : module.properties().get(KEY);
        ItemStack input = inventory.isEmpty() ? ItemStack.f_41583_ : inventory.get(0);
        Material material = MaterialProperty.getMaterialFromIngredient(input);
        if (allowed == null || material == null) {
            return results;
        }
        JsonObject rule = allowed.getAsJsonObject();
        int cost = rule.get("cost").getAsInt();
        boolean inGroup = rule.getAsJsonArray("allowedMaterials").asList().stream()
                .anyMatch(group -> material.getGroups().contains(group.getAsString()));
        ItemModule.ModuleInstance instance = craftAction.getModifyingModuleInstance(crafting);
        if (!inGroup || instance == null || input.m_41613_() < cost) {
            return results;
        }
        instance.moduleData.put("material", material.getKey());
        ItemModule.ModuleInstance root = instance;
        while (root.parent != null) {
            root = root.parent;
        }
        root.writeToItem(crafting);
        results.get(1).m_41774_(cost);
        return results;
    }
}
