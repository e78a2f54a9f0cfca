/*
 * Central gate for the dungeons_and_combat compatibility features. Each should method returns true
 * only when that mod is loaded and its own switch in SuperiorTweaksConfig is on. MOD_ID is also
 * the namespace that the other classes use to build registry and advancement ids.
 */
package com.valnera.superiortweaks.compat.dungeonsandcombat;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraftforge.fml.ModList;

public final class DungeonsCombatCompatPolicy {
    public static final String MOD_ID = "dungeons_and_combat";

    private DungeonsCombatCompatPolicy() {
    }

    public static boolean isLoaded() {
        // ModList is queried on every call, and nothing is cached.
        return ModList.get().isLoaded(MOD_ID);
    }

    public static boolean shouldRemoveManual() {
        // isLoaded is evaluated first, so the config switch is never read while the mod is absent;
        // the methods below follow the same pattern.
        return isLoaded() && SuperiorTweaksConfig.isDungeonsCombatManualRemovalEnabled();
    }

    public static boolean shouldDisableClasses() {
        return isLoaded() && SuperiorTweaksConfig.isDungeonsCombatClassDisableEnabled();
    }

    public static boolean shouldCleanupClasses() {
        return isLoaded() && SuperiorTweaksConfig.isDungeonsCombatClassCleanupEnabled();
    }

    public static boolean shouldOptimizeWorkQueue() {
        return isLoaded() && SuperiorTweaksConfig.isDungeonsCombatWorkQueueOptimizationEnabled();
    }

    public static boolean shouldOptimizeArmorTicks() {
        return isLoaded() && SuperiorTweaksConfig.isDungeonsCombatArmorTickOptimizationEnabled();
    }

    public static boolean shouldOptimizeProjectileTicks() {
        return isLoaded() && SuperiorTweaksConfig.isDungeonsCombatProjectileTickOptimizationEnabled();
    }

    public static boolean shouldOptimizeItemTicks() {
        return isLoaded() && SuperiorTweaksConfig.isDungeonsCombatItemTickOptimizationEnabled();
    }

    public static boolean shouldTuneKamathAttacks() {
        return isLoaded() && SuperiorTweaksConfig.isDungeonsCombatKamathAttackTuningEnabled();
    }

    public static boolean shouldCacheRendererResources() {
        return isLoaded() && SuperiorTweaksConfig.isDungeonsCombatRendererCachingEnabled();
    }
}
