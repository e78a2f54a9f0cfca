/*
 * Disables RangedCrossbowAttackGoal for a Pillager while HostileCombatSwapState reports forced
 * melee, by answering false from canUse, canContinueToUse and isHoldingCrossbow. The two stop
 * hooks work as a pair. The HEAD hook records m_5448_ while forced melee holds, and the TAIL hook
 * hands that entity back through m_6710_ and HostileCombatSwapState.rememberTarget if it still
 * passes m_6084_. The target seen before stop is therefore restored after it.
 */
package com.valnera.superiortweaks.mixin.hostilecombat;

import com.valnera.superiortweaks.compat.hostilecombat.HostileCombatSwapState;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.RangedAttackMob;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RangedCrossbowAttackGoal.class)
public abstract class RangedCrossbowAttackGoalHostileCombatMixin<T extends Monster & RangedAttackMob & CrossbowAttackMob> {
    @Shadow
    @Final
    private T f_25805_;
    /**
     * Holds the recorded entity for one stop call only; it is null outside stop, and also null
     * when the mob was not a forced-melee Pillager at HEAD.
     */
    @Unique
    private LivingEntity superiorTweaks$forcedMeleeTarget;

    @Inject(method = "canUse", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$skipCrossbowUseWhileForced(CallbackInfoReturnable<Boolean> cir) {
        // False here keeps the crossbow goal from starting while melee is forced.
        if (this.f_25805_ instanceof Pillager && HostileCombatSwapState.isForcedMelee(this.f_25805_)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "canContinueToUse", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$skipCrossbowContinueWhileForced(CallbackInfoReturnable<Boolean> cir) {
        // Also ends a running crossbow goal once forced melee begins.
        if (this.f_25805_ instanceof Pillager && HostileCombatSwapState.isForcedMelee(this.f_25805_)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "isHoldingCrossbow", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$skipCrossbowHoldingWhileForced(CallbackInfoReturnable<Boolean> cir) {
        // Makes isHoldingCrossbow agree with the other two checks while melee is forced.
        if (this.f_25805_ instanceof Pillager && HostileCombatSwapState.isForcedMelee(this.f_25805_)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "stop", at = @At("HEAD"))
    private void superiorTweaks$captureForcedMeleeTarget(CallbackInfo ci) {
        // Read before the original stop body runs, so the value is taken before any of stop's own
        // changes.
        this.superiorTweaks$forcedMeleeTarget = this.f_25805_ instanceof Pillager
                && HostileCombatSwapState.isForcedMelee(this.f_25805_)
                ? this.f_25805_.m_5448_()
                : null;
    }

    @Inject(method = "stop", at = @At("TAIL"))
    private void superiorTweaks$restoreForcedMeleeTarget(CallbackInfo ci) {
        LivingEntity target = this.superiorTweaks$forcedMeleeTarget;
        // Cleared at once, so no reference to the entity outlives this call.
        this.superiorTweaks$forcedMeleeTarget = null;

        // Forced melee is checked again at TAIL; a null target, or one where m_6084_ is false, is
        // dropped.
        if (this.f_25805_ instanceof Pillager
                && HostileCombatSwapState.isForcedMelee(this.f_25805_)
                && target != null && target.m_6084_()) {
            this.f_25805_.m_6710_(target);
            // The entity is recorded with HostileCombatSwapState as well as set on the mob.
            HostileCombatSwapState.rememberTarget(this.f_25805_, target);
        }
    }
}
