/*
 * Implements a Goal that claims movement and look. m_8036_ accepts a living target only when the
 * mob holds a ranged weapon and either has a melee weapon in the offhand within that weapon's
 * engage range, or has an empty offhand and a fallback stack the policy can supply in range.
 * m_8056_ records forced melee in HostileCombatSwapState, then swaps hands or equips the fallback.
 * m_8037_ chases and strikes using Better Combat reach. m_8045_ keeps the goal only while forced
 * melee holds, the hands still hold melee then ranged, and the target stays within disengage range
 * with recent sight. m_8041_ restores the hands and clears the shared state.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import com.valnera.superiortweaks.mixin.hostilecombat.MobDropChanceAccessor;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.item.ItemStack;

/**
 * Melee goal that moves a ranged weapon to the offhand (or equips a fallback
 * melee weapon) while a target is within close range.
 */
public final class CloseRangeWeaponSwapGoal extends Goal {
    private static final double MAX_ATTACK_VERTICAL_GAP = 1.25D;
    private static final double MIN_FORWARD_LUNGE_GAP = 0.15D;
    /**
     * lostSightTicks counts consecutive ticks without line of sight. At this count m_8045_ ends
     * the goal.
     */
    private static final int LOST_SIGHT_DISENGAGE_TICKS = 40;
    private static final int ATTACK_COOLDOWN_TICKS = 16;
    private static final int REPATH_INTERVAL_TICKS = 4;
    private static final int SWING_LUNGE_TICKS = 4;
    private static final float SWING_LUNGE_SPEED = 0.08F;

    private final PathfinderMob mob;
    private final WeaponSwapPolicy policy;
    private final double speedModifier;

    /**
     * pendingFallbackMeleeStack, pendingTarget and pendingFallbackMelee are filled by m_8036_ and
     * consumed by m_8056_.
     */
    private ItemStack pendingFallbackMeleeStack = ItemStack.f_41583_;
    private LivingEntity pendingTarget;
    private boolean pendingFallbackMelee;
    /**
     * Set only when equipFallbackMelee placed a created stack in the main hand. m_8041_ then
     * discards that stack rather than swapping it back.
     */
    private boolean fallbackMeleeActive;
    /**
     * The ranged weapon's main-hand drop chance, kept while the fallback occupies that slot.
     */
    private float rangedDropChance;
    private int attackCooldown;
    private int repathTicks;
    private int lostSightTicks;
    private int lungeTicks;

    public CloseRangeWeaponSwapGoal(PathfinderMob mob, WeaponSwapPolicy policy, double speedModifier) {
        this.mob = mob;
        this.policy = policy;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!this.policy.isEnabled()
                || this.mob.m_9236_().f_46443_
                || this.mob.m_21525_()
                || this.mob.m_20159_()
                || !this.mob.m_20096_()
                || SuperiorAlliesCompat.shouldBlockHostileOverlay(this.mob)
                || HostileCombatSwapState.isForcedMelee(this.mob)) {
            return false;
        }
        // The pending fields are reset only once the first guard passes, so an early false above
        // leaves earlier values in place.
        this.pendingFallbackMeleeStack = ItemStack.f_41583_;
        this.pendingTarget = null;
        this.pendingFallbackMelee = false;

        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (SuperiorAlliesCompat.shouldBlockHostileOverlay(this.mob, target)) {
            return false;
        }

        ItemStack rangedStack = this.mob.m_21205_();
        if (!this.policy.isRangedWeapon(rangedStack)) {
            return false;
        }

        ItemStack meleeStack = this.mob.m_21206_();
        double bodyGap = HostileCombatGeometry.horizontalBodyGap(this.mob, target);
        if (this.policy.isMeleeWeapon(meleeStack)) {
            // The target is recorded before the range test, so it stays set even when this returns
            // false.
            this.pendingTarget = target;
            return bodyGap <= this.policy.engageRange(this.mob, target, meleeStack);
        }
        // A non-melee item in the offhand blocks the swap, so that item is never overwritten.
        if (!meleeStack.m_41619_()) {
            return false;
        }
        // The configured range is tested first, so out-of-range checks create no fallback stack.
        if (bodyGap > this.policy.configuredEngageRange()) {
            return false;
        }

        ItemStack fallback = this.policy.createFallbackMeleeStack();
        if (fallback.m_41619_() || bodyGap > this.policy.engageRange(this.mob, target, fallback)) {
            return false;
        }

        this.pendingFallbackMeleeStack = fallback;
        this.pendingTarget = target;
        this.pendingFallbackMelee = true;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (!this.policy.isEnabled()
                || !HostileCombatSwapState.isForcedMelee(this.mob)
                || this.mob.m_21525_()
                || SuperiorAlliesCompat.shouldBlockHostileOverlay(this.mob)) {
            return false;
        }

        LivingEntity target = HostileCombatSwapState.resolveTarget(this.mob);
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (SuperiorAlliesCompat.shouldBlockHostileOverlay(this.mob, target)) {
            return false;
        }

        ItemStack meleeStack = this.mob.m_21205_();
        ItemStack rangedStack = this.mob.m_21206_();
        if (!this.policy.isMeleeWeapon(meleeStack) || !this.policy.isRangedWeapon(rangedStack)) {
            return false;
        }

        double bodyGap = HostileCombatGeometry.horizontalBodyGap(this.mob, target);
        double disengageRange = this.policy.disengageRange(this.mob, target, meleeStack);
        return bodyGap <= disengageRange && this.lostSightTicks < LOST_SIGHT_DISENGAGE_TICKS;
    }

    @Override
    public void m_8056_() {
        LivingEntity target = this.mob.m_5448_();
        // Falls back to the target remembered by m_8036_ when the current one is gone or dead.
        if ((target == null || !target.m_6084_()) && this.pendingTarget != null && this.pendingTarget.m_6084_()) {
            target = this.pendingTarget;
        }
        if (target == null || !target.m_6084_()) {
            return;
        }

        this.attackCooldown = 0;
        this.repathTicks = 0;
        this.lostSightTicks = 0;
        this.lungeTicks = 0;
        this.mob.m_5810_();
        if (this.mob instanceof CrossbowAttackMob crossbowAttackMob) {
            crossbowAttackMob.m_6136_(false);
        }
        this.mob.m_6710_(target);
        // Forced melee begins before the hands change. equipFallbackMelee may clear it again,
        // which is why the next check re-reads it.
        HostileCombatSwapState.beginForcedMelee(this.mob, target, this.policy.minimumCommitTicks());
        if (this.pendingFallbackMelee) {
            this.equipFallbackMelee();
        } else {
            this.swapHands();
        }
        if (HostileCombatSwapState.isForcedMelee(this.mob) && this.policy.isMeleeWeapon(this.mob.m_21205_())) {
            this.mob.m_21561_(true);
            this.faceTarget(target);
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
        }
    }

    @Override
    public void m_8041_() {
        this.mob.m_5810_();
        // The fallback stack is discarded. The ranged stack returns to MAINHAND with its drop
        // chance and OFFHAND is emptied.
        if (this.fallbackMeleeActive && this.policy.isRangedWeapon(this.mob.m_21206_())) {
            this.mob.m_8061_(EquipmentSlot.MAINHAND, this.mob.m_21206_());
            this.mob.m_21409_(EquipmentSlot.MAINHAND, this.rangedDropChance);
            this.mob.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        } else if (HostileCombatSwapState.isForcedMelee(this.mob)
                && this.policy.isMeleeWeapon(this.mob.m_21205_())
                && this.policy.isRangedWeapon(this.mob.m_21206_())) {
            this.swapHands();
        }
        this.pendingFallbackMeleeStack = ItemStack.f_41583_;
        this.pendingTarget = null;
        this.pendingFallbackMelee = false;
        this.fallbackMeleeActive = false;
        this.attackCooldown = 0;
        this.repathTicks = 0;
        this.lostSightTicks = 0;
        this.lungeTicks = 0;
        HostileCombatSwapState.clearForcedMelee(this.mob);
        this.mob.m_21561_(false);
        // Only for skeletons implementing DeferredSkeletonGoalReassess, and only on the server
        // side.
        if (this.mob instanceof AbstractSkeleton skeleton && skeleton instanceof DeferredSkeletonGoalReassess deferred && !this.mob.m_9236_().f_46443_) {
            deferred.superiorTweaks$requestWeaponGoalReassess();
        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = HostileCombatSwapState.resolveTarget(this.mob);
        if (target == null || !target.m_6084_()) {
            return;
        }

        this.mob.m_6710_(target);
        this.mob.m_21561_(true);
        this.mob.m_5810_();
        if (this.mob instanceof CrossbowAttackMob crossbowAttackMob) {
            crossbowAttackMob.m_6136_(false);
        }
        // Any tick with sight resets the counter, so only an unbroken stretch of blindness ends
        // the goal.
        boolean hasLineOfSight = this.mob.m_21574_().m_148306_(target);
        if (hasLineOfSight) {
            this.lostSightTicks = 0;
        } else {
            this.lostSightTicks++;
        }
        this.faceTarget(target);

        ItemStack meleeStack = this.mob.m_21205_();
        // Better Combat reach for the held melee stack, with the configured engage range as the
        // fallback.
        double attackRange = BetterCombatRangeCache.resolveAttackRange(this.mob, meleeStack, this.policy.configuredEngageRange());
        double bodyGap = HostileCombatGeometry.horizontalBodyGap(this.mob, target);
        double verticalGap = HostileCombatGeometry.verticalBodyGap(this.mob, target);
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }
        // Short forward push for a few ticks after each swing
        if (this.lungeTicks > 0) {
            this.lungeTicks--;
            if (bodyGap > MIN_FORWARD_LUNGE_GAP && hasLineOfSight) {
                this.mob.m_21566_().m_24988_(SWING_LUNGE_SPEED, 0.0F);
            }
        }
        // A hit stops navigation, swings, attacks and starts both the cooldown and the lunge. The
        // return skips repathing on that tick.
        if (this.canHit(target, bodyGap, verticalGap, attackRange, hasLineOfSight)) {
            this.mob.m_21573_().m_26573_();
            this.mob.m_6674_(InteractionHand.MAIN_HAND);
            this.mob.m_7327_(target);
            this.attackCooldown = m_183277_(ATTACK_COOLDOWN_TICKS);
            this.lungeTicks = SWING_LUNGE_TICKS;
            return;
        }

        // The counter is only decremented on ticks without a hit. It starts at 0, so the first
        // such tick drops it to -1 and repaths at once.
        this.repathTicks--;
        if (this.repathTicks <= 0) {
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
            this.repathTicks = m_183277_(REPATH_INTERVAL_TICKS);
        }
    }

    private boolean canHit(
            LivingEntity target,
            double bodyGap,
            double verticalGap,
            double attackRange,
            boolean hasLineOfSight
    ) {
        // Every condition must hold. Math.max stops a negative range from blocking hits at gap 0,
        // so touching bodies can still be struck.
        return this.attackCooldown <= 0
                && target.m_6084_()
                && hasLineOfSight
                && verticalGap <= MAX_ATTACK_VERTICAL_GAP
                && bodyGap <= Math.max(0.0D, attackRange);
    }

    private void faceTarget(LivingEntity target) {
        this.mob.m_21563_().m_24960_(target, 60.0F, 60.0F);
        this.mob.m_21391_(target, 60.0F, 60.0F);
    }

    private void swapHands() {
        // Both stacks are read before either slot is written, so neither is lost in the exchange.
        ItemStack mainHand = this.mob.m_21205_();
        ItemStack offHand = this.mob.m_21206_();
        this.mob.m_8061_(EquipmentSlot.MAINHAND, offHand);
        this.mob.m_8061_(EquipmentSlot.OFFHAND, mainHand);
    }

    private void equipFallbackMelee() {
        ItemStack rangedStack = this.mob.m_21205_();
        // A pending stack prepared by m_8036_ is preferred; a new one is created only when it is
        // empty.
        ItemStack fallback = this.pendingFallbackMeleeStack.m_41619_()
                ? this.policy.createFallbackMeleeStack()
                : this.pendingFallbackMeleeStack;
        // Requires a ranged main hand and an empty offhand, so no item is ever overwritten.
        if (!fallback.m_41619_() && this.policy.isRangedWeapon(rangedStack) && this.mob.m_21206_().m_41619_()) {
            this.mob.m_8061_(EquipmentSlot.OFFHAND, rangedStack);
            this.mob.m_8061_(EquipmentSlot.MAINHAND, fallback);
            this.rangedDropChance = ((MobDropChanceAccessor) this.mob).superiorTweaks$getEquipmentDropChance(EquipmentSlot.MAINHAND);
            // The fallback is held with a zero drop chance; m_8041_ restores the saved value.
            this.mob.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            this.fallbackMeleeActive = true;
        } else {
            // Clearing forced melee on failure makes m_8045_ false, so the goal ends on its next
            // check.
            HostileCombatSwapState.clearForcedMelee(this.mob);
        }
    }
}
