// Stand-in for Minecraft's tag sync: a registry's tags as the ids of their members, as sent to clients.
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class TagNetworkSerialization {
    public static <T> NetworkPayload serializeToNetwork(Registry<T> registry) {
        Map<ResourceLocation, List<ResourceLocation>> tags = new LinkedHashMap<>();
        ((MappedRegistry<T>) registry).getTags().forEach(pair -> {
            List<ResourceLocation> members = new ArrayList<>();
            for (Holder<T> holder : pair.getSecond()) {
                // Members go out as resource ids here, whereas Minecraft's payload carries their
                // numeric registry ids.
                members.add(registry.m_7981_(holder.m_203334_()));
            }
            tags.put(pair.getFirst().f_203868_(), members);
        });
        return new NetworkPayload(tags);
    }

    public record NetworkPayload(Map<ResourceLocation, List<ResourceLocation>> tags) {
    }
}
