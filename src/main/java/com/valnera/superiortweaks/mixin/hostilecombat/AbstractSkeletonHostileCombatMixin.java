/*
 * Extends skeleton combat in three ways. It registers a CloseRangeWeaponSwapGoal, defers
 * reassessWeaponGoal while HostileCombatSwapState reports forced melee, and, when held-bow support
 * is on, lets any bow HostileCombatWeaponClassifier accepts drive the ranged goal and fire arrows.
 * A pending flag, set by the head hook or by requestWeaponGoalReassess, is drained at the end of
 * aiStep once forced melee is over, by calling m_32164_ while the flushing flag is raised. The
 * reassess hooks and the flush all do nothing when m_9236_() is null or its f_46443_ flag is set.
 */
package com.valnera.superiortweaks.mixin.hostilecombat;

import com.valnera.superiortweaks.compat.hostilecombat.CloseRangeWeaponSwapGoal;
import com.valnera.superiortweaks.compat.hostilecombat.DeferredSkeletonGoalReassess;
import com.valnera.superiortweaks.compat.hostilecombat.HostileCombatSwapState;
import com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWeaponClassifier;
import com.valnera.superiortweaks.compat.hostilecombat.SkeletonWeaponSwapPolicy;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractSkeleton.class)
public abstract class AbstractSkeletonHostileCombatMixin extends Monster implements DeferredSkeletonGoalReassess {
    /**
     * Set when a reassessment was deferred or requested; it is cleared only in the aiStep flush,
     * after forced melee has ended.
     */
    @Unique
    private boolean superiorTweaks$pendingWeaponGoalReassess;

    /**
     * Ranged bow goal of this skeleton; the RETURN hook gives it a difficulty-based interval and
     * registers it at priority 4.
     */
    @Shadow
    @Final
    private RangedBowAttackGoal<AbstractSkeleton> f_32130_;

    @Shadow
    @Final
    private MeleeAttackGoal f_32131_;

    /**
     * True only while the flush is calling m_32164_, so the head hook lets that call through
     * instead of deferring it again.
     */
    @Unique
    private boolean superiorTweaks$flushingWeaponGoalReassess;

    protected AbstractSkeletonHostileCombatMixin(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    @Shadow
    protected abstract AbstractArrow m_7932_(ItemStack ammo, float power);

    /**
     * Runs after the original registration, so the swap goal joins the existing goals; the attack
     * speed is read from config at this call and passed to the goal's constructor.
     */
    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void superiorTweaks$addCloseRangeSwapGoal(CallbackInfo ci) {
        AbstractSkeleton skeleton = (AbstractSkeleton) (Object) this;
        // Priority 1 so the close-range swap is considered ahead of the attack goals.
        this.f_21345_.m_25352_(1, new CloseRangeWeaponSwapGoal(skeleton,
                SkeletonWeaponSwapPolicy.INSTANCE,
                SuperiorTweaksConfig.getSkeletonMeleeSwapAttackSpeed()));
    }

    @Inject(method = "reassessWeaponGoal", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$preferMeleeWhileForced(CallbackInfo ci) {
        AbstractSkeleton skeleton = (AbstractSkeleton) (Object) this;

        // Returning here lets the original reassessment run: when there is no level, when its
        // f_46443_ flag is set, or when the flush itself is calling in.
        if (this.m_9236_() == null || this.m_9236_().f_46443_ || this.superiorTweaks$flushingWeaponGoalReassess) {
            return;
        }

        if (!HostileCombatSwapState.isForcedMelee(skeleton)) {
            return;
        }

        // While melee is forced, the request is remembered and the original method is cancelled
        // rather than run.
        this.superiorTweaks$pendingWeaponGoalReassess = true;
        ci.cancel();
    }

    @Inject(method = "aiStep", at = @At("TAIL"))
    private void superiorTweaks$flushDeferredWeaponGoalReassess(CallbackInfo ci) {
        if (!this.superiorTweaks$pendingWeaponGoalReassess || this.m_9236_() == null || this.m_9236_().f_46443_) {
            return;
        }

        // Still forced: the flag stays set, and a later aiStep tries again.
        if (HostileCombatSwapState.isForcedMelee((AbstractSkeleton) (Object) this)) {
            return;
        }

        this.superiorTweaks$pendingWeaponGoalReassess = false;
        // Pending is cleared before the call and flushing is raised around it; finally lowers
        // flushing even if m_32164_ throws, so later head-hook calls defer normally.
        this.superiorTweaks$flushingWeaponGoalReassess = true;

        try {
            ((AbstractSkeleton) (Object) this).m_32164_();
        } finally {
            this.superiorTweaks$flushingWeaponGoalReassess = false;
        }
    }

    /**
     * Lets callers holding a DeferredSkeletonGoalReassess queue a reassessment for the first
     * aiStep that finds forced melee over, instead of running one at once.
     */
    @Override
    public void superiorTweaks$requestWeaponGoalReassess() {
        this.superiorTweaks$pendingWeaponGoalReassess = true;
    }

    @Inject(method = "reassessWeaponGoal", at = @At("RETURN"))
    private void superiorTweaks$useSupportedHeldBow(CallbackInfo ci) {
        AbstractSkeleton skeleton = (AbstractSkeleton) (Object) this;

        if (!SuperiorTweaksConfig.isSkeletonHeldBowSupportEnabled()) {
            return;
        }

        if (this.m_9236_() == null || this.m_9236_().f_46443_) {
            return;
        }

        if (HostileCombatSwapState.isForcedMelee(skeleton)) {
            return;
        }

        // getWeaponHoldingHand can return a hand whose item fails the predicate, so the stack is
        // checked again with isSkeletonBow.
        InteractionHand hand = ProjectileUtil.getWeaponHoldingHand(skeleton, HostileCombatWeaponClassifier::isSkeletonBowItem);
        ItemStack stack = skeleton.m_21120_(hand);
        if (!HostileCombatWeaponClassifier.isSkeletonBow(stack)) {
            return;
        }

        // Both the melee and the bow goal go through m_25363_, and then only the bow goal is
        // registered again.
        this.f_21345_.m_25363_(this.f_32131_);
        this.f_21345_.m_25363_(this.f_32130_);

        // The interval passed to m_25797_ is 20 on HARD and 40 on any other difficulty.
        int interval = this.m_9236_().m_46791_() == Difficulty.HARD ? 20 : 40;
        this.f_32130_.m_25797_(interval);
        this.f_21345_.m_25352_(4, this.f_32130_);
    }

    /**
     * With support on, any item isSkeletonBowItem accepts is reported as fireable; other weapons
     * fall through to the original check.
     */
    @Inject(method = "canFireProjectileWeapon", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$allowSupportedHeldBow(ProjectileWeaponItem weapon, CallbackInfoReturnable<Boolean> cir) {
        if (!SuperiorTweaksConfig.isSkeletonHeldBowSupportEnabled()) {
            return;
        }

        if (HostileCombatWeaponClassifier.isSkeletonBowItem(weapon)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Takes over the shot only for a supported bow that is not a BowItem; vanilla bows return
     * early and keep the original attack.
     */
    @Inject(method = "performRangedAttack", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$shootSupportedHeldBow(LivingEntity target, float velocity, CallbackInfo ci) {
        if (!SuperiorTweaksConfig.isSkeletonHeldBowSupportEnabled()) {
            return;
        }

        AbstractSkeleton skeleton = (AbstractSkeleton) (Object) this;
        InteractionHand hand = ProjectileUtil.getWeaponHoldingHand(skeleton, HostileCombatWeaponClassifier::isSkeletonBowItem);
        ItemStack weapon = skeleton.m_21120_(hand);
        if (!HostileCombatWeaponClassifier.isSkeletonBow(weapon) || weapon.m_41720_() instanceof BowItem) {
            return;
        }

        // The stack m_6298_ returns for this weapon is passed to m_7932_ as ammo, with velocity as
        // power.
        ItemStack projectile = skeleton.m_6298_(weapon);
        AbstractArrow arrow = this.m_7932_(projectile, velocity);
        double dx = target.m_20185_() - this.m_20185_();
        // Aims at one third of the target's height, measured from the arrow's own height rather
        // than the skeleton's.
        double dy = target.m_20227_(0.3333333333333333D) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // Adds 0.2 of the horizontal distance as lift (a target 10 blocks away gets 2 added to
        // dy); the spread is 14 minus four times m_19028_, so a value of 2 gives 6.
        arrow.m_6686_(dx, dy + horizontalDistance * 0.20000000298023224D, dz, 1.6F, (14 - this.m_9236_().m_46791_().m_19028_() * 4));
        // Pitch is 1 / (r * 0.4 + 0.8) for r from m_188501_; for example, r = 0.5 gives 1.0.
        this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.m_9236_().m_7967_(arrow);
        // Cancelled so the original attack does not fire a second arrow.
        ci.cancel();
    }
}
