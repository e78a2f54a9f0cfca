/*
 * Supplies the skeleton settings for WeaponSwapPolicy. Bows and tagged items count as ranged, and
 * swords, axes and tagged items count as melee. The toggle, the engage and disengage ranges and
 * the fallback weapon id come from SuperiorTweaksConfig.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class SkeletonWeaponSwapPolicy implements WeaponSwapPolicy {
    /**
     * Stateless singleton shared by all callers.
     */
    public static final SkeletonWeaponSwapPolicy INSTANCE = new SkeletonWeaponSwapPolicy();

    private SkeletonWeaponSwapPolicy() {
    }

    @Override
    public boolean isEnabled() {
        return SuperiorTweaksConfig.isSkeletonMeleeSwapEnabled();
    }

    @Override
    public boolean isRangedWeapon(ItemStack stack) {
        return HostileCombatWeaponClassifier.isSkeletonBow(stack);
    }

    @Override
    public boolean isMeleeWeapon(ItemStack stack) {
        return HostileCombatWeaponClassifier.isSkeletonMeleeWeapon(stack);
    }

    @Override
    public double configuredEngageRange() {
        return SuperiorTweaksConfig.getSkeletonMeleeSwapEngageRange();
    }

    @Override
    public double configuredDisengageRange() {
        return SuperiorTweaksConfig.getSkeletonMeleeSwapDisengageRange();
    }

    @Override
    public int minimumCommitTicks() {
        // Shared with the pillager policy; there is no skeleton-only commit duration.
        return SuperiorTweaksConfig.getMeleeSwapMinimumCommitTicks();
    }

    @Override
    public String fallbackMeleeWeaponId() {
        return SuperiorTweaksConfig.getSkeletonMeleeSwapFallbackWeapon();
    }

    @Override
    public Item fallbackMeleeItem() {
        // Constant fallback item, returned whatever the configured id string says.
        return Items.f_42383_;
    }
}
