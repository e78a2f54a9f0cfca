/*
 * Supplies the pillager settings for the shared WeaponSwapPolicy interface. Crossbows count as
 * ranged, and axes or tagged items count as melee. The toggle, the engage and disengage ranges and
 * the fallback weapon id come from SuperiorTweaksConfig.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class PillagerWeaponSwapPolicy implements WeaponSwapPolicy {
    /**
     * Single shared instance; the class holds no state, so every caller can reuse it.
     */
    public static final PillagerWeaponSwapPolicy INSTANCE = new PillagerWeaponSwapPolicy();

    private PillagerWeaponSwapPolicy() {
    }

    @Override
    public boolean isEnabled() {
        return SuperiorTweaksConfig.isPillagerMeleeSwapEnabled();
    }

    @Override
    public boolean isRangedWeapon(ItemStack stack) {
        return HostileCombatWeaponClassifier.isPillagerRangedWeapon(stack);
    }

    @Override
    public boolean isMeleeWeapon(ItemStack stack) {
        return HostileCombatWeaponClassifier.isPillagerMeleeWeapon(stack);
    }

    @Override
    public double configuredEngageRange() {
        return SuperiorTweaksConfig.getPillagerMeleeSwapEngageRange();
    }

    @Override
    public double configuredDisengageRange() {
        return SuperiorTweaksConfig.getPillagerMeleeSwapDisengageRange();
    }

    @Override
    public int minimumCommitTicks() {
        // Reads the same commit setting as the skeleton policy, so both mob kinds share one
        // minimum.
        return SuperiorTweaksConfig.getMeleeSwapMinimumCommitTicks();
    }

    @Override
    public String fallbackMeleeWeaponId() {
        return SuperiorTweaksConfig.getPillagerMeleeSwapFallbackWeapon();
    }

    @Override
    public Item fallbackMeleeItem() {
        // Fixed item, independent of the configured fallback id string.
        return Items.f_42386_;
    }
}
