// Stand-in for Minecraft's damage type tags, holding the members vanilla's data gives them.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268738_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("bypasses_invulnerability"));

    /**
     * Membership is fixed here, whereas Minecraft loads tag members from data packs, so a data
     * pack that edits this tag changes nothing.
     */
    private static final Map<TagKey<DamageType>, Set<ResourceKey<DamageType>>> MEMBERS =
            Map.of(f_268738_, Set.of(DamageTypes.f_268724_, DamageTypes.f_286979_));

    private DamageTypeTags() {
    }

    public static boolean contains(TagKey<DamageType> tag, ResourceKey<DamageType> type) {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(type);
    }
}
