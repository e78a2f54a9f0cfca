/*
 * Keeps four fdbosses Bedrock model files out of Cobblemon's model scan. It replaces the resource
 * listing call inside registerModels. The real listing runs first, and a scan then checks whether
 * any blocked key is present. Only when one is found is the map copied and the blocked keys
 * removed. Otherwise Cobblemon gets back the exact map the resource manager returned.
 */
package com.valnera.superiortweaks.mixin.cobblemon;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository", remap = false)
public abstract class CobblemonVaryingModelRepositoryMixin {
    // fdbosses Bedrock models that are kept out of Cobblemon's model scan.
    private static final ResourceLocation[] SUPERIOR_TWEAKS$FDBOSSES_COBBLEMON_INCOMPATIBLE_MODELS = new ResourceLocation[]{
            new ResourceLocation("fdbosses", "bedrock/models/chesed_kinetic_field.geo.json"),
            new ResourceLocation("fdbosses", "bedrock/models/judgement_ball.geo.json"),
            new ResourceLocation("fdbosses", "bedrock/models/malkuth_platform.geo.json"),
            new ResourceLocation("fdbosses", "bedrock/models/uldera_crystal.geo.json")
    };

    /**
     * The handler method name is not remapped because registerModels belongs to Cobblemon, while
     * the invoked target is a Minecraft method and so is remapped.
     */
    @Redirect(
            method = "registerModels",
            remap = false,
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/server/packs/resources/ResourceManager;listResources(Ljava/lang/String;Ljava/util/function/Predicate;)Ljava/util/Map;",
                    remap = true
            )
    )
    private Map<ResourceLocation, Resource> superiorTweaks$removeFdbossesModelsFromCobblemonModelScan(
            ResourceManager resourceManager,
            String path,
            Predicate<ResourceLocation> filter
    ) {
        // Performs the replaced listing call with Cobblemon's own path and filter, so every
        // resource it would have seen is still listed.
        Map<ResourceLocation, Resource> resources = resourceManager.m_214159_(path, filter);
        if (!superiorTweaks$containsBlockedFdbossesModel(resources)) {
            return resources;
        }

        // Copying into a LinkedHashMap keeps the listing's iteration order and leaves the map from
        // the resource manager unmodified.
        Map<ResourceLocation, Resource> filteredResources = new LinkedHashMap<>(resources);
        for (ResourceLocation blockedModel : SUPERIOR_TWEAKS$FDBOSSES_COBBLEMON_INCOMPATIBLE_MODELS) {
            // Removing a key that is absent does nothing, so a blocked model missing from this
            // listing is harmless.
            filteredResources.remove(blockedModel);
        }
        return filteredResources;
    }

    /**
     * Returns true on the first blocked key found. For example, a listing holding only
     * judgement_ball.geo.json returns true on the second check, while a listing with none of the
     * four returns false and the caller skips the copy.
     */
    private static boolean superiorTweaks$containsBlockedFdbossesModel(Map<ResourceLocation, Resource> resources) {
        for (ResourceLocation blockedModel : SUPERIOR_TWEAKS$FDBOSSES_COBBLEMON_INCOMPATIBLE_MODELS) {
            if (resources.containsKey(blockedModel)) {
                return true;
            }
        }
        return false;
    }
}
