// Stand-in for Forge's registry, a view over the game's own registry and its holders.
package net.minecraftforge.registries;

import java.util.Iterator;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final MappedRegistry<V> vanilla;

    public ForgeRegistry(MappedRegistry<V> vanilla) {
        this.vanilla = vanilla;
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
}
