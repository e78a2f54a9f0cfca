/*
 * Changes RangedBowAttackGoal for skeletons only. While HostileCombatSwapState reports forced
 * melee, canUse, canContinueToUse and isHoldingBow all answer false, so the goal neither starts
 * nor keeps running. With held-bow support enabled, isHoldingBow and the hand lookup in tick
 * accept any item HostileCombatWeaponClassifier treats as a skeleton bow. For other mob types,
 * every hook falls through to the original behaviour.
 */
package com.valnera.superiortweaks.mixin.hostilecombat;

import com.valnera.superiortweaks.compat.hostilecombat.HostileCombatSwapState;
import com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWeaponClassifier;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import java.util.function.Predicate;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RangedBowAttackGoal.class)
public abstract class RangedBowAttackGoalHostileCombatMixin<T extends Mob & RangedAttackMob> {
    /**
     * The mob the goal was built for; each hook first checks that it is an AbstractSkeleton.
     */
    @Shadow
    @Final
    private T f_25782_;

    @Inject(method = "canUse", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$skipRangedUseWhileForced(CallbackInfoReturnable<Boolean> cir) {
        // Answering false keeps the bow goal from starting while melee is forced.
        if (this.f_25782_ instanceof AbstractSkeleton && HostileCombatSwapState.isForcedMelee(this.f_25782_)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "canContinueToUse", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$skipRangedContinueWhileForced(CallbackInfoReturnable<Boolean> cir) {
        // Also ends a goal that is already running as soon as forced melee begins, not only new
        // starts.
        if (this.f_25782_ instanceof AbstractSkeleton && HostileCombatSwapState.isForcedMelee(this.f_25782_)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "isHoldingBow", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$allowSupportedHeldBow(CallbackInfoReturnable<Boolean> cir) {
        if (!(this.f_25782_ instanceof AbstractSkeleton)) {
            return;
        }

        // Forced melee overrides bow support, so false is returned even when a bow is held.
        if (HostileCombatSwapState.isForcedMelee(this.f_25782_)) {
            cir.setReturnValue(false);
            return;
        }

        // True when m_21093_ finds an item passing isSkeletonBow; if not, the original
        // isHoldingBow decides.
        if (SuperiorTweaksConfig.isSkeletonHeldBowSupportEnabled()
                && this.f_25782_.m_21093_(HostileCombatWeaponClassifier::isSkeletonBow)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Replaces the getWeaponHoldingHand call inside tick, so the hand tick uses agrees with the
     * wider bow check in isHoldingBow.
     */
    @Redirect(
            method = "tick",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/projectile/ProjectileUtil;getWeaponHoldingHand(Lnet/minecraft/world/entity/LivingEntity;Ljava/util/function/Predicate;)Lnet/minecraft/world/InteractionHand;",
                    remap = false
            )
    )
    private InteractionHand superiorTweaks$selectSupportedHeldBow(LivingEntity entity, Predicate<Item> predicate) {
        // For non-skeletons, or with support off, the original predicate is used, just as the
        // unmodified call would.
        if (!(entity instanceof AbstractSkeleton) || !SuperiorTweaksConfig.isSkeletonHeldBowSupportEnabled()) {
            return ProjectileUtil.getWeaponHoldingHand(entity, predicate);
        }

        // The original predicate is ignored here, so the hand is picked by isSkeletonBowItem
        // alone.
        return ProjectileUtil.getWeaponHoldingHand(entity, HostileCombatWeaponClassifier::isSkeletonBowItem);
    }
}
