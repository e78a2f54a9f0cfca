// Stand-in for Apotheosis's adventure config: the per-item loot category overrides.
package dev.shadowsoffire.apotheosis.adventure;

import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AdventureConfig {
    public static final Map<ResourceLocation, LootCategory> TYPE_OVERRIDES = new HashMap<>();
}
