// Stand-in for Minecraft's id-mapped registry, in registration order.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import com.mojang.datafixers.util.Pair;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();
    // the registry's key, as the game's mixins name it
    private final ResourceKey<? extends Registry<T>> f_256817_;
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
        this.f_256817_ = key;
    }

    public Holder.Reference<T> m_255290_(ResourceKey<T> valueKey, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(valueKey, value);
        // No duplicate or frozen-registry check: a repeated id replaces the old holder here, where
        // Minecraft's registry throws.
        byLocation.put(valueKey.m_135782_(), holder);
        byValue.put(value, holder);
        return holder;
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    @Override
    public T m_7745_(ResourceLocation id) {
        Holder.Reference<T> holder = id == null ? null : byLocation.get(id);
        return holder == null ? null : holder.m_203334_();
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.m_205785_().m_135782_();
    }

    @Override
    public Set<ResourceLocation> m_6566_() {
        return keySet();
    }

    public Set<ResourceLocation> keySet() {
        return java.util.Collections.unmodifiableSet(byLocation.keySet());
    }

    public Set<ResourceKey<T>> registryKeySet() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(holders().map(Holder.Reference::m_205785_).toList()));
    }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(holders().map(holder -> Map.entry(holder.m_205785_(), holder.m_203334_())).toList()));
    }

    public List<Holder.Reference<T>> holdersInOrder() {
        return List.copyOf(byLocation.values());
    }

    // holdersInOrder
    public List<Holder.Reference<T>> m_211053_() {
        return holdersInOrder();
    }

    public Stream<Holder.Reference<T>> holders() {
        return byLocation.values().stream();
    }

    public Optional<Holder.Reference<T>> getRandom(RandomSource random) {
        List<Holder.Reference<T>> all = List.copyOf(byLocation.values());
        return all.isEmpty() ? Optional.empty() : Optional.of(all.get(random.m_188503_(all.size())));
    }

    /**
     * Host only (the data reload): each tag's named set gets its members and each holder the tags that list it; a tag
     * no data file ever named, bound on a holder by other code, stays.
     */
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> bound) {
        tags.values().forEach(named -> named.bind(List.of()));
        bound.forEach((tag, members) -> tags.computeIfAbsent(tag, HolderSet.Named::new).bind(members));
        for (Holder.Reference<T> holder : byLocation.values()) {
            List<TagKey<T>> held = new ArrayList<>(holder.m_203616_().filter(tag -> !tags.containsKey(tag)).toList());
            bound.forEach((tag, members) -> {
                if (members.contains(holder)) {
                    held.add(tag);
                }
            });
            holder.m_205769_(held);
        }
    }

    public Stream<Pair<TagKey<T>, HolderSet.Named<T>>> getTags() {
        return tags.entrySet().stream().map(entry -> new Pair<>(entry.getKey(), entry.getValue()));
    }

    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    @Override
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> valueKey) {
        // Only the key's location is matched, so a key naming another registry with the same
        // location still finds a holder here, where Minecraft's lookup by the full key finds none.
        return Optional.ofNullable(byLocation.get(valueKey.m_135782_()));
    }

    public Optional<Holder.Reference<T>> holderOf(T value) {
        return Optional.ofNullable(byValue.get(value));
    }

    @Override
    public Iterator<T> iterator() {
        return byValue.keySet().iterator();
    }
}
