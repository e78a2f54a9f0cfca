/*
 * Layers spacing onto an existing melee goal when Better Combat is loaded. The start hook only
 * fills the range caches. The post-tick hook turns the mob toward its target during an active
 * upswing, pushing it forward on a clean line, and only turns it during a delayed upswing. Both
 * hooks first require shouldUseSpacing.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;

public final class GoalScopedMeleeSpacing {
    private static final double MAX_VERTICAL_SPACING_GAP = 0.75D;
    private static final double MIN_ACTIVE_LUNGE_GAP = 0.15D;

    private GoalScopedMeleeSpacing() {
    }

    public static void onMeleeGoalStart(PathfinderMob mob) {
        if (!shouldUseSpacing(mob)) {
            return;
        }

        // The result is discarded; the call only fills the base and applied range caches.
        BetterCombatRangeCache.resolveAttackRange(
                mob,
                mob.m_21205_(),
                SuperiorTweaksConfig.getGoalScopedMeleeSpacingFallbackRange()
        );
    }

    public static void afterMeleeGoalTick(PathfinderMob mob) {
        if (!shouldUseSpacing(mob)) {
            return;
        }

        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }
        if (SuperiorAlliesCompat.shouldBlockHostileOverlay(mob, target)) {
            return;
        }

        ItemStack weapon = mob.m_21205_();
        double attackRange = BetterCombatRangeCache.resolveAttackRange(
                mob,
                weapon,
                SuperiorTweaksConfig.getGoalScopedMeleeSpacingFallbackRange()
        );
        // A zero or negative resolved range disables spacing for this tick.
        if (attackRange <= 0.0D) {
            return;
        }

        double bodyGap = HostileCombatGeometry.horizontalBodyGap(mob, target);
        boolean cleanSpacingLine = hasCleanSpacingLine(mob, target);

        // An active upswing takes precedence, and the return skips the delayed-upswing turn.
        if (BetterCombatRangeCache.hasActiveUpswing(mob)) {
            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
            if (cleanSpacingLine && bodyGap > MIN_ACTIVE_LUNGE_GAP) {
                mob.m_21566_().m_24988_(
                        (float) SuperiorTweaksConfig.getGoalScopedMeleeSpacingUpswingLungeSpeed(),
                        0.0F
                );
            }
            return;
        }

        if (BetterCombatRangeCache.hasDelayedUpswing(mob)) {
            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }
    }

    private static boolean hasCleanSpacingLine(PathfinderMob mob, LivingEntity target) {
        // A clean line means a vertical gap of at most 0.75 and line of sight.
        return HostileCombatGeometry.verticalBodyGap(mob, target) <= MAX_VERTICAL_SPACING_GAP
                && mob.m_21574_().m_148306_(target);
    }

    private static boolean shouldUseSpacing(PathfinderMob mob) {
        // Stands aside while HostileCombatSwapState holds forced melee, so it never acts alongside
        // CloseRangeWeaponSwapGoal.
        return SuperiorTweaksConfig.isGoalScopedMeleeSpacingEnabled()
                && BetterCombatRangeCache.isBetterCombatLoaded()
                && mob != null
                && !mob.m_9236_().f_46443_
                && !mob.m_21525_()
                && !mob.m_20159_()
                && !SuperiorAlliesCompat.shouldBlockHostileOverlay(mob)
                && !HostileCombatSwapState.isForcedMelee(mob)
                && mob.m_20096_();
    }
}
