/*
 * Defines what a hostile-combat weapon swapper asks of a policy: whether swapping is on, how to
 * classify stacks, the configured engage and disengage distances, a minimum commit time and a
 * fallback melee weapon. The default methods derive the effective ranges through
 * BetterCombatRangeCache and build the fallback stack through HostileCombatWeaponClassifier.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public interface WeaponSwapPolicy {
    boolean isEnabled();

    boolean isRangedWeapon(ItemStack stack);

    boolean isMeleeWeapon(ItemStack stack);

    double configuredEngageRange();

    double configuredDisengageRange();

    int minimumCommitTicks();

    String fallbackMeleeWeaponId();

    default Item fallbackMeleeItem() {
        return Items.f_41852_;
    }

    /**
     * The result is never below the configured value: a configured 2.5 with a resolved attack
     * range of 3.5 gives 3.5. The target argument is not used here.
     */
    default double engageRange(PathfinderMob mob, LivingEntity target, ItemStack meleeStack) {
        return Math.max(configuredEngageRange(), BetterCombatRangeCache.resolveAttackRange(mob, meleeStack, configuredEngageRange()));
    }

    /**
     * Keeps disengage at least 1.0 above engage, so the two thresholds can never coincide: an
     * engage of 3.5 with a configured disengage of 4.0 gives 4.5.
     */
    default double disengageRange(PathfinderMob mob, LivingEntity target, ItemStack meleeStack) {
        return Math.max(configuredDisengageRange(), engageRange(mob, target, meleeStack) + 1.0D);
    }

    /**
     * Returns ItemStack.f_41583_ rather than null, both when the id resolves to the default
     * Items.f_41852_ and when the built stack fails isMeleeWeapon.
     */
    default ItemStack createFallbackMeleeStack() {
        Item item = HostileCombatWeaponClassifier.resolveItem(fallbackMeleeWeaponId(), fallbackMeleeItem());
        if (item == Items.f_41852_) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = new ItemStack(item);
        return isMeleeWeapon(stack) ? stack : ItemStack.f_41583_;
    }
}
