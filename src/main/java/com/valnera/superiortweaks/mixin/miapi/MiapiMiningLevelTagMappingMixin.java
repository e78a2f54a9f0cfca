/*
 * Each time a MiningLevelProperty is constructed, four tag-to-level pairs are put into the static
 * miningLevels map through register, which builds a tag key from a namespace and a path.
 */
package com.valnera.superiortweaks.mixin.miapi;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import smartin.miapi.modules.properties.mining.MiningLevelProperty;

/**
 * Adds modpack mining-level tags to Miapi's tag to mining-level map when the
 * mining-level property is constructed.
 */
@Mixin(value = MiningLevelProperty.class, remap = false)
public abstract class MiapiMiningLevelTagMappingMixin {
    @Inject(method = "<init>", at = @At("TAIL"))
    private void superiorTweaks$registerPackMiningLevels(CallbackInfo callbackInfo) {
        // The map is keyed by tag, so running the constructor again replaces the same four entries
        // rather than adding more.
        register("forge", "needs_netherite_tool", 4);
        register("gobber2", "needs_overworld_gobber_tool", 5);
        register("gobber2", "needs_nether_gobber_tool", 6);
        register("gobber2", "needs_end_gobber_tool", 7);
    }

    /**
     * Writes to a static map, so the entries are shared by all instances and stay after
     * construction.
     */
    private static void register(String namespace, String path, int level) {
        MiningLevelProperty.miningLevels.put(
                TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(namespace, path)),
                level
        );
    }
}
