// Stand-in for Minecraft's particle type list, registered in the particle type registry.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only flame and soul fire flame exist here; Minecraft registers many more particle types.
 */
public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = register("flame");
    public static final SimpleParticleType f_123745_ = register("soul_fire_flame");

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String id) {
        SimpleParticleType type = new SimpleParticleType(false);
        BuiltInRegistries.f_257034_.m_255290_(ResourceKey.m_135785_(Registries.f_256890_, new ResourceLocation(id)), type);
        return type;
    }
}
