/*
 * Applies two adjustments for the Illage and Spillage mod, each gated by
 * IllageAndSpillageCompatPolicy. During attribute creation it moves that mod's axe and bone entity
 * types into MobCategory.MISC through an accessor mixin. applyRaidBossbarCompat reads the mod's
 * bossbar_type config value by reflection and overwrites mode 2 or 3 with mode 1. Because the
 * config class is looked up by name, a missing or changed class ends in a logged warning instead
 * of an exception.
 */
package com.valnera.superiortweaks.compat.illageandspillage;

import com.valnera.superiortweaks.SuperiorTweaksMod;
import com.valnera.superiortweaks.mixin.minecraft.EntityTypeCategoryAccessor;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class IllageAndSpillageCompatHooks {
    /**
     * Value written into bossbar_type; the log message describes it as the outside-raid-only mode,
     * used while Raids Enhanced shows raid bossbars.
     */
    private static final int RAID_BOSSBAR_OUTSIDE_RAID_ONLY_MODE = 1;

    private IllageAndSpillageCompatHooks() {
    }

    /**
     * The event serves only as the moment to run; no attributes are registered here, only entity
     * categories are changed.
     */
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        if (!IllageAndSpillageCompatPolicy.shouldApplyProjectileAttributeFix()) {
            return;
        }

        applyProjectileCategoryFix(IllageAndSpillageCompatPolicy.AXE_ENTITY_ID);
        applyProjectileCategoryFix(IllageAndSpillageCompatPolicy.BONE_ENTITY_ID);
    }

    public static void applyRaidBossbarCompat() {
        if (!IllageAndSpillageCompatPolicy.shouldApplyRaidBossbarCompat()) {
            return;
        }

        try {
            Class<?> commonConfigClass = Class.forName("com.yellowbrossproductions.illageandspillage.Config$CommonConfig");
            // bossbar_type is a static field, hence get(null); a missing field or blocked access
            // falls through to the catch below.
            Object configValue = commonConfigClass.getField("bossbar_type").get(null);
            if (configValue instanceof ForgeConfigSpec.ConfigValue<?> rawValue) {
                Object current = rawValue.get();
                // A value that is not numeric is skipped without logging, unlike a field that is
                // not a ConfigValue, which logs a warning.
                if (current instanceof Number number) {
                    int currentMode = number.intValue();
                    if (shouldForceOutsideRaidOnlyBossbarMode(currentMode)) {
                        setBossbarType(rawValue);
                        SuperiorTweaksMod.LOGGER.info(
                            "Forced Illage and Spillage bossbar_type from {} to {} because Raids Enhanced owns raid bossbars while raids are active",
                            currentMode,
                            RAID_BOSSBAR_OUTSIDE_RAID_ONLY_MODE
                        );
                    }
                }
            } else {
                SuperiorTweaksMod.LOGGER.warn("Could not apply Illage and Spillage raid bossbar compat: unexpected bossbar_type value");
            }
        } catch (ReflectiveOperationException | LinkageError exception) {
            SuperiorTweaksMod.LOGGER.warn("Could not apply Illage and Spillage raid bossbar compat", exception);
        }
    }

    /**
     * Returns early for a null lookup, for any id other than the axe or bone, and for a type
     * already in MISC, so the accessor only writes when the category would change.
     */
    private static void applyProjectileCategoryFix(ResourceLocation entityId) {
        EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(entityId);
        if (entityType == null || !IllageAndSpillageCompatPolicy.isBrokenProjectileEntity(entityId)) {
            return;
        }

        if (entityType.m_20674_() == MobCategory.MISC) {
            return;
        }

        ((EntityTypeCategoryAccessor) entityType).superiorTweaks$setCategory(MobCategory.MISC);
    }

    /**
     * Only modes 2 and 3 are forced to 1; every other value, including 0 and 1, is left alone.
     */
    private static boolean shouldForceOutsideRaidOnlyBossbarMode(int currentMode) {
        return currentMode == 2 || currentMode == 3;
    }

    /**
     * The unchecked cast assumes the config value holds an Integer.
     */
    @SuppressWarnings("unchecked")
    private static void setBossbarType(ForgeConfigSpec.ConfigValue<?> value) {
        ((ForgeConfigSpec.ConfigValue<Integer>) value).set(RAID_BOSSBAR_OUTSIDE_RAID_ONLY_MODE);
        // Drops the cached value so the next get() returns the newly set mode.
        value.clearCache();
    }
}
