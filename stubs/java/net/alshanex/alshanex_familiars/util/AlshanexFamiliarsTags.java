// Stand-in for Alshanex's Familiars' tags: the blocks a Druid familiar may bonemeal.
package net.alshanex.alshanex_familiars.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class AlshanexFamiliarsTags {
    public static final TagKey<Block> DRUID_GROWABLES = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("alshanex_familiars", "druid_growables"));

    private AlshanexFamiliarsTags() {
    }
}
