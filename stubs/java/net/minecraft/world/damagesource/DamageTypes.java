// Stand-in for Minecraft's damage type keys.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds just seven of the game's many damage type keys, under the same ids.
 */
public final class DamageTypes {
    public static final ResourceKey<DamageType> f_268433_ = create("generic");
    public static final ResourceKey<DamageType> f_268724_ = create("out_of_world");
    public static final ResourceKey<DamageType> f_286979_ = create("generic_kill");
    public static final ResourceKey<DamageType> f_268464_ = create("player_attack");
    public static final ResourceKey<DamageType> f_268566_ = create("mob_attack");
    public static final ResourceKey<DamageType> f_268739_ = create("arrow");
    public static final ResourceKey<DamageType> f_268714_ = create("trident");

    private DamageTypes() {
    }

    private static ResourceKey<DamageType> create(String id) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id));
    }
}
