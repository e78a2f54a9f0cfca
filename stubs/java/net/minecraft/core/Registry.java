// Stand-in for Minecraft's registry interface.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_();

    T m_7745_(ResourceLocation id);

    ResourceLocation m_7981_(T value);

    Set<ResourceLocation> m_6566_();

    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    // getOptional
    default Optional<T> m_6612_(ResourceLocation id) {
        return Optional.ofNullable(m_7745_(id));
    }
}
