// Stand-in for Minecraft's reloadable server data: the data packs' tags, bound on the built-in registries.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TagsUpdatedEvent;

public final class ReloadableServerResources {
    // the registries whose tag folders keep their old plural names
    private static final Map<String, String> PLURAL_TAG_FOLDERS = Map.of("item", "items", "block", "blocks", "entity_type", "entity_types");

    private ReloadableServerResources() {
    }

    /**
     * Every data/<namespace>/tags/<registry>/<name>.json of the class path, then the generated jsons (ids
     * namespace:tags/<registry>/<name>), merged in that order ("replace": true drops what came before); each built-in
     * registry binds its tags, then TagsUpdatedEvent is posted.
     */
    public static void updateRegistryTags(Map<ResourceLocation, JsonElement> generated) {
        List<Map.Entry<ResourceLocation, JsonElement>> files = new ArrayList<>();
        new MultiPackResourceManager("data").listResources("tags", id -> id.m_135815_().endsWith(".json")).forEach((id, resource) -> {
            try (Reader reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
                String path = id.m_135815_();
                files.add(Map.entry(new ResourceLocation(id.m_135827_(), path.substring(0, path.length() - 5)), JsonParser.parseReader(reader)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        files.addAll(generated.entrySet());
        for (Field field : BuiltInRegistries.class.getFields()) {
            try {
                if (field.get(null) instanceof MappedRegistry<?> registry) {
                    bind(registry, files);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent());
    }

    private static <T> void bind(MappedRegistry<T> registry, List<Map.Entry<ResourceLocation, JsonElement>> files) {
        String name = registry.m_123023_().m_135782_().m_135815_();
        // The game's own list of such folders also holds fluids and game events; any registry not
        // listed here uses its singular name.
        String folder = "tags/" + PLURAL_TAG_FOLDERS.getOrDefault(name, name) + "/";
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, JsonElement> file : files) {
            String path = file.getKey().m_135815_();
            if (!path.startsWith(folder)) {
                continue;
            }
            List<Holder<T>> members = tags.computeIfAbsent(TagKey.m_203882_(registry.m_123023_(),
                new ResourceLocation(file.getKey().m_135827_(), path.substring(folder.length()))), tag -> new ArrayList<>());
            JsonObject json = file.getValue().getAsJsonObject();
            if (json.has("replace") && json.get("replace").getAsBoolean()) {
                members.clear();
            }
            // Ids of entries the registry does not hold are left out.
            for (JsonElement value : json.getAsJsonArray("values")) {
                // Each value must be a plain id here: a "#" tag reference or an object entry
                // throws, whereas the game resolves both. The game also drops a whole tag whose
                // required entries are missing, instead of leaving out just those entries.
                registry.m_203636_(ResourceKey.m_135785_(registry.m_123023_(), new ResourceLocation(value.getAsString())))
                    .filter(holder -> !members.contains(holder))
                    .ifPresent(members::add);
            }
        }
        registry.bindTags(tags);
    }
}
