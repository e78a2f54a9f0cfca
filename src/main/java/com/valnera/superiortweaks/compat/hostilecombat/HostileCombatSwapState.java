/*
 * Keeps per-mob forced-melee state: a target to fall back on and a tick until which the mob stays
 * locked into melee. beginForcedMelee creates or refreshes an entry, and resolveTarget and
 * rememberTarget keep its target current. shouldContinueForcedMelee decides whether melee goes on,
 * and clearForcedMelee ends it. Entries live in a WeakHashMap keyed by the mob, so a mob no longer
 * referenced elsewhere drops out without an explicit clear.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public final class HostileCombatSwapState {
    /**
     * Vertical body gap, in blocks, above which forced melee stops unless an attack is already
     * committed.
     */
    private static final double MAX_FORCED_MELEE_VERTICAL_GAP = 1.25D;
    private static final double LOCKED_CONTINUE_MARGIN = 1.25D;
    private static final double FREE_CONTINUE_MARGIN = 0.75D;
    /**
     * The presence of a key is itself the forced-melee flag; removing the entry is the only way
     * out of that mode.
     */
    private static final Map<Mob, ForcedMeleeState> FORCED_MELEE = new WeakHashMap<>();

    private HostileCombatSwapState() {
    }

    public static boolean isForcedMelee(Mob mob) {
        return mob != null && FORCED_MELEE.containsKey(mob);
    }

    public static void beginForcedMelee(Mob mob) {
        beginForcedMelee(mob, mob == null ? null : mob.m_5448_(), 0);
    }

    /**
     * The lock only grows: re-entering with a shorter minimumTicks keeps the earlier lockUntil,
     * and a negative count counts as zero. At tick 100 with 20 the lock ends at 120; a later call
     * at tick 110 with 5 keeps 120. A null target falls back to the mob's m_5448_ entity, which
     * may itself be null.
     */
    public static void beginForcedMelee(Mob mob, LivingEntity target, int minimumTicks) {
        if (mob == null) {
            return;
        }
        LivingEntity resolvedTarget = target != null ? target : mob.m_5448_();
        long lockUntil = mob.m_9236_().m_46467_() + Math.max(0, minimumTicks);
        ForcedMeleeState existing = FORCED_MELEE.get(mob);
        if (existing == null) {
            FORCED_MELEE.put(mob, new ForcedMeleeState(resolvedTarget, lockUntil));
        } else {
            existing.target = resolvedTarget;
            existing.lockUntil = Math.max(existing.lockUntil, lockUntil);
        }
    }

    /**
     * Prefers the mob's own m_5448_ target when it passes m_6084_ and records it. Otherwise it
     * restores the remembered target onto the mob. It returns null when neither is usable,
     * including for mobs without an entry.
     */
    public static LivingEntity resolveTarget(Mob mob) {
        if (mob == null) {
            return null;
        }
        LivingEntity target = mob.m_5448_();
        if (target != null && target.m_6084_()) {
            rememberTarget(mob, target);
            return target;
        }
        ForcedMeleeState state = FORCED_MELEE.get(mob);
        if (state != null && state.target != null && state.target.m_6084_()) {
            mob.m_6710_(state.target);
            return state.target;
        }
        return null;
    }

    /**
     * Only updates an existing entry and never creates one, so it does nothing for a mob outside
     * forced melee.
     */
    public static void rememberTarget(Mob mob, LivingEntity target) {
        if (mob == null || target == null || !target.m_6084_()) {
            return;
        }
        ForcedMeleeState state = FORCED_MELEE.get(mob);
        if (state != null) {
            state.target = target;
        }
    }

    /**
     * The ally check runs before the committed-attack shortcut so allies are never pursued. A
     * committed attack skips both the vertical and the distance limits.
     */
    public static boolean shouldContinueForcedMelee(Mob mob, LivingEntity target, double bodyGap, double disengageRange) {
        ForcedMeleeState state = mob == null ? null : FORCED_MELEE.get(mob);
        if (state == null || target == null || !target.m_6084_()) {
            return false;
        }
        if (SuperiorAlliesCompat.shouldBlockHostileOverlay(mob, target)) {
            return false;
        }
        if (BetterCombatRangeCache.hasCommittedAttack(mob)) {
            return true;
        }
        if (HostileCombatGeometry.verticalBodyGap(mob, target) > MAX_FORCED_MELEE_VERTICAL_GAP) {
            return false;
        }
        double attackRange = BetterCombatRangeCache.resolveAttackRange(mob, mob.m_21205_(), SuperiorTweaksConfig.getGoalScopedMeleeSpacingFallbackRange());
        if (mob.m_9236_().m_46467_() < state.lockUntil) {
            return bodyGap <= continueRange(disengageRange, attackRange, LOCKED_CONTINUE_MARGIN);
        }
        return bodyGap <= continueRange(disengageRange, attackRange, FREE_CONTINUE_MARGIN);
    }

    /**
     * The attack range is clamped at zero before the margin is added, and disengageRange always
     * caps the result. With disengageRange 6 and attackRange 2.5 this gives 3.75 while locked and
     * 3.25 afterwards; with disengageRange 3 both give 3.
     */
    private static double continueRange(double disengageRange, double attackRange, double margin) {
        return Math.min(disengageRange, Math.max(0.0D, attackRange) + margin);
    }

    public static void clearForcedMelee(Mob mob) {
        if (mob != null) {
            FORCED_MELEE.remove(mob);
        }
    }

    private static final class ForcedMeleeState {
        private LivingEntity target;
        private long lockUntil;

        private ForcedMeleeState(LivingEntity target, long lockUntil) {
            this.target = target;
            this.lockUntil = lockUntil;
        }
    }
}
