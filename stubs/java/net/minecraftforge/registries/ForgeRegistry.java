// Stand-in for Forge's registry, a view over the game's own registry and its holders.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final MappedRegistry<V> vanilla;
    private final ResourceKey<Registry<V>> key;

    @SuppressWarnings("unchecked")
    public ForgeRegistry(MappedRegistry<V> vanilla) {
        this.vanilla = vanilla;
        this.key = (ResourceKey<Registry<V>>) vanilla.m_123023_();
    }

    @Override
    public ResourceLocation getKey(V value) {
        return vanilla.m_7981_(value);
    }

    @Override
    public V getValue(ResourceLocation key) {
        return vanilla.m_7745_(key);
    }

    @Override
    public void register(ResourceLocation key, V value) {
        // Puts the value straight into the game's registry with no lock check, unlike Forge, which
        // throws once its registry is locked.
        vanilla.m_255290_(ResourceKey.m_135785_(vanilla.m_123023_(), key), value);
    }

    @Override
    public Optional<Holder<V>> getHolder(ResourceKey<V> key) {
        return vanilla.m_203636_(key).map(holder -> holder);
    }

    @Override
    public Optional<Holder<V>> getHolder(ResourceLocation location) {
        return getHolder(ResourceKey.m_135785_(vanilla.m_123023_(), location));
    }

    @Override
    public Optional<Holder<V>> getHolder(V value) {
        return vanilla.holderOf(value).map(holder -> holder);
    }

    @Override
    public Iterator<V> iterator() {
        return vanilla.iterator();
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return vanilla.holders().map(holder -> holder.m_205785_().m_135782_()).collect(Collectors.toUnmodifiableSet());
    }

    public Set<ResourceKey<V>> getResourceKeys() {
        return vanilla.holders().map(Holder.Reference::m_205785_).collect(Collectors.toUnmodifiableSet());
    }

    public Collection<V> getValues() {
        return vanilla.holders().map(Holder.Reference::m_203334_).toList();
    }

    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        return vanilla.holders().map(holder -> Map.entry(holder.m_205785_(), holder.m_203334_())).collect(Collectors.toUnmodifiableSet());
    }
}
