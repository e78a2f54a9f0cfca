/*
 * Gates each Better Combat feature on two checks: the mod id must be loaded in the Forge mod list,
 * and the matching switch in SuperiorTweaksConfig must be on.
 */
package com.valnera.superiortweaks.compat.bettercombat;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraftforge.fml.ModList;

public final class BetterCombatCompatPolicy {

    public static final String MOD_ID = "bettercombat";

    private BetterCombatCompatPolicy() {
    }

    /**
     * Queries ModList on every call instead of keeping the answer.
     */
    public static boolean isLoaded() {
        return ModList.get().isLoaded(MOD_ID);
    }

    public static boolean shouldUseFastOffhandAttributes() {
        return isLoaded() && SuperiorTweaksConfig.isBetterCombatFastOffhandAttributesEnabled();
    }

    public static boolean shouldCacheCurrentAttack() {
        return isLoaded() && SuperiorTweaksConfig.isBetterCombatCurrentAttackCacheEnabled();
    }

    public static boolean shouldReuseTargetScans() {
        return isLoaded() && SuperiorTweaksConfig.isBetterCombatTargetScanReuseEnabled();
    }
}
