// Stand-in for Miapi's item module: a named part with its properties, and the tree of module instances an item is built from.
package smartin.miapi.modules;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.world.item.ItemStack;

public record ItemModule(String name, Map<String, JsonElement> properties) {
    public static final String MODULE_KEY = "modules";
    public static final ItemModule empty = new ItemModule("empty", Map.of());
    public static final Map<String, ItemModule> moduleRegistry = new LinkedHashMap<>();

    public String getName() {
        return name;
    }

    /**
     * The root instance of the stack's modules, kept as JSON in its tag; an empty root when it has none.
     */
    public static ModuleInstance getModules(ItemStack stack) {
        if (stack == null || !stack.m_41782_() || !stack.m_41783_().m_128441_(MODULE_KEY)) {
            return new ModuleInstance(empty);
        }
        return ModuleInstance.fromJson(JsonParser.parseString(stack.m_41783_().m_128461_(MODULE_KEY)).getAsJsonObject());
    }

    /**
     * The sum of a numeric property over the stack's modules; null when none of them has it.
     */
    public static Double sumProperty(ItemStack stack, String key) {
        Double sum = null;
        for (ModuleInstance instance : getModules(stack).allSubModules()) {
            JsonElement value = instance.module.properties().get(key);
            if (value != null) {
                sum = (sum == null ? 0.0 : sum) + value.getAsDouble();
            }
        }
        return sum;
    }

    public static class ModuleInstance {
        public ItemModule module;
        public ModuleInstance parent;
        public Map<Integer, ModuleInstance> subModules = new LinkedHashMap<>();
        public Map<String, String> moduleData = new LinkedHashMap<>();

        public ModuleInstance(ItemModule module) {
            this.module = module;
        }

        /**
         * Puts the path from the root to this instance, slot ids in order, at the front of location.
         */
        public void calculatePosition(List<Integer> location) {
            if (parent == null) {
                return;
            }
            parent.subModules.forEach((id, instance) -> {
                if (instance == this) {
                    location.add(0, id);
                }
            });
            parent.calculatePosition(location);
        }

        /**
         * This instance and every instance below it.
         */
        public List<ModuleInstance> allSubModules() {
            List<ModuleInstance> all = new ArrayList<>();
            all.add(this);
            subModules.values().forEach(sub -> all.addAll(sub.allSubModules()));
            return all;
        }

        public void writeToItem(ItemStack stack) {
            stack.m_41784_().m_128359_(MODULE_KEY, toJson().toString());
        }

        private JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("module", module.getName());
            JsonObject data = new JsonObject();
            moduleData.forEach(data::addProperty);
            json.add("moduleData", data);
            JsonObject subs = new JsonObject();
            subModules.forEach((id, sub) -> subs.add(String.valueOf(id), sub.toJson()));
            json.add("subModules", subs);
            return json;
        }

        private static ModuleInstance fromJson(JsonObject json) {
            ModuleInstance instance = new ModuleInstance(moduleRegistry.getOrDefault(json.get("module").getAsString(), empty));
            json.getAsJsonObject("moduleData").entrySet().forEach(e -> instance.moduleData.put(e.getKey(), e.getValue().getAsString()));
            json.getAsJsonObject("subModules").entrySet().forEach(e -> {
                ModuleInstance sub = fromJson(e.getValue().getAsJsonObject());
                sub.parent = instance;
                instance.subModules.put(Integer.parseInt(e.getKey()), sub);
            });
            return instance;
        }
    }
}
