/*
 * Passes the goal's mob, f_25540_, to GoalScopedMeleeSpacing at two points in the goal's life.
 * Both calls come after the original code, so the spacing logic sees the mob as the goal left it.
 */
package com.valnera.superiortweaks.mixin.hostilecombat;

import com.valnera.superiortweaks.compat.hostilecombat.GoalScopedMeleeSpacing;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks every MeleeAttackGoal so GoalScopedMeleeSpacing is notified when the
 * goal starts and after each tick of it.
 */
@Mixin(MeleeAttackGoal.class)
public abstract class MeleeAttackGoalHostileCombatMixin {
    /**
     * The mob this goal drives; it is the only value handed to GoalScopedMeleeSpacing.
     */
    @Shadow
    @Final
    protected PathfinderMob f_25540_;

    /**
     * At TAIL, onMeleeGoalStart runs only after the original start has done its own setup.
     */
    @Inject(method = "start", at = @At("TAIL"))
    private void superiorTweaks$cacheRangeOnStart(CallbackInfo ci) {
        GoalScopedMeleeSpacing.onMeleeGoalStart(this.f_25540_);
    }

    /**
     * At TAIL, afterMeleeGoalTick sees the mob's state after all of this tick's original movement
     * and attack code.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void superiorTweaks$applyGoalScopedSpacing(CallbackInfo ci) {
        GoalScopedMeleeSpacing.afterMeleeGoalTick(this.f_25540_);
    }
}
