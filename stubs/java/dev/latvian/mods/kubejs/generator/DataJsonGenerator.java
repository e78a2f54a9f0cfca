// Stand-in for KubeJS's data json generator: the generated data files, one json per id.
package dev.latvian.mods.kubejs.generator;

import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class DataJsonGenerator {
    private final Map<ResourceLocation, JsonElement> jsons = new LinkedHashMap<>();

    public void json(ResourceLocation id, JsonElement json) {
        jsons.put(id, json);
    }

    public Map<ResourceLocation, JsonElement> get() {
        return Collections.unmodifiableMap(jsons);
    }
}
