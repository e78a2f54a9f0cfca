/*
 * Restricts a melee attack goal to mobs that HostileCombatSwapState currently marks as forced
 * melee and whose m_21205_ stack passes the supplied weapon predicate. It stands down whenever
 * SuperiorAlliesCompat blocks the owner or its target. Starting also needs the inherited check to
 * pass. Continuing needs a live resolved target, and a committed attack in BetterCombatRangeCache
 * keeps the goal running even when the inherited continue check would stop it.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.item.ItemStack;

public final class HostileCombatMeleeAttackGoal extends MeleeAttackGoal {
    private final PathfinderMob owner;
    private final Predicate<ItemStack> meleePredicate;

    public HostileCombatMeleeAttackGoal(PathfinderMob owner, double speedModifier, Predicate<ItemStack> meleePredicate) {
        super(owner, speedModifier, true);
        this.owner = owner;
        this.meleePredicate = meleePredicate;
    }

    @Override
    public boolean m_8036_() {
        return HostileCombatSwapState.isForcedMelee(this.owner)
                && this.meleePredicate.test(this.owner.m_21205_())
                && !SuperiorAlliesCompat.shouldBlockHostileOverlay(this.owner)
                && !SuperiorAlliesCompat.shouldBlockHostileOverlay(this.owner, HostileCombatSwapState.resolveTarget(this.owner))
                && super.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        if (!HostileCombatSwapState.isForcedMelee(this.owner)
                || !this.meleePredicate.test(this.owner.m_21205_())
                || SuperiorAlliesCompat.shouldBlockHostileOverlay(this.owner)) {
            return false;
        }
        // resolveTarget may write the remembered target back onto the mob via m_6710_, so a target
        // the mob itself dropped is picked up again here instead of ending the goal.
        LivingEntity target = HostileCombatSwapState.resolveTarget(this.owner);
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (SuperiorAlliesCompat.shouldBlockHostileOverlay(this.owner, target)) {
            return false;
        }
        return BetterCombatRangeCache.hasCommittedAttack(this.owner) || super.m_8045_();
    }
}
