/*
 * Holds the mod ids and entity ids the Illage and Spillage compat works with, and decides when
 * each fix applies by combining a SuperiorTweaksConfig toggle with Forge's list of loaded mods.
 * The projectile fix needs only Illage and Spillage, while the raid bossbar compat needs both it
 * and Raids Enhanced.
 */
package com.valnera.superiortweaks.compat.illageandspillage;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

public final class IllageAndSpillageCompatPolicy {
    public static final String ILLAGE_AND_SPILLAGE_MOD_ID = "illageandspillage";
    public static final String RAIDS_ENHANCED_MOD_ID = "raidsenhanced";
    /**
     * Ids of the two projectile entities whose category IllageAndSpillageCompatHooks moves to
     * MISC.
     */
    public static final ResourceLocation AXE_ENTITY_ID = ResourceLocation.fromNamespaceAndPath(ILLAGE_AND_SPILLAGE_MOD_ID, "axe");
    public static final ResourceLocation BONE_ENTITY_ID = ResourceLocation.fromNamespaceAndPath(ILLAGE_AND_SPILLAGE_MOD_ID, "bone");

    private IllageAndSpillageCompatPolicy() {
    }

    public static boolean isIllageAndSpillageLoaded() {
        return ModList.get().isLoaded(ILLAGE_AND_SPILLAGE_MOD_ID);
    }

    public static boolean isRaidsEnhancedLoaded() {
        return ModList.get().isLoaded(RAIDS_ENHANCED_MOD_ID);
    }

    /**
     * True only for exactly these two ids; a null id gives false, because equals is called on the
     * constants.
     */
    public static boolean isBrokenProjectileEntity(ResourceLocation entityId) {
        return AXE_ENTITY_ID.equals(entityId) || BONE_ENTITY_ID.equals(entityId);
    }

    public static boolean shouldApplyProjectileAttributeFix() {
        return SuperiorTweaksConfig.isIllageSpillageProjectileAttributeFixEnabled() && isIllageAndSpillageLoaded();
    }

    /**
     * The config flag is checked first, so ModList is consulted only when the option is on.
     */
    public static boolean shouldApplyRaidBossbarCompat() {
        return SuperiorTweaksConfig.isIllageSpillageRaidBossbarCompatEnabled()
            && isIllageAndSpillageLoaded()
            && isRaidsEnhancedLoaded();
    }
}
