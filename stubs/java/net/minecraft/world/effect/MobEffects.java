// Stand-in for Minecraft's mob effect list, registered in the mob effect registry.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final MobEffect f_19605_ = register("regeneration");
    public static final MobEffect f_19606_ = register("resistance");
    public static final MobEffect f_19607_ = register("fire_resistance");
    public static final MobEffect f_19617_ = register("absorption");

    private MobEffects() {
    }

    private static MobEffect register(String id) {
        // Effects here carry no category, colour or attribute modifiers, unlike Minecraft's.
        MobEffect effect = new MobEffect();
        BuiltInRegistries.f_256974_.m_255290_(ResourceKey.m_135785_(Registries.f_256929_, new ResourceLocation(id)), effect);
        return effect;
    }
}
