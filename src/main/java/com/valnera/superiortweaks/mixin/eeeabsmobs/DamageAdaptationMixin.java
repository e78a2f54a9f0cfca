/*
 * Short-circuits the damage adaptation helper for owners that the immortal defense policy lets
 * bypass combat defense. For them each hit returns its incoming amount unchanged, and the
 * fully-adapted check reports false.
 */
package com.valnera.superiortweaks.mixin.eeeabsmobs;

import com.valnera.superiortweaks.compat.eeeabsmobs.EeeabsImmortalDefensePolicy;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.eeeab.eeeabsmobs.sever.util.damage.DamageAdaptation", remap = false)
public abstract class DamageAdaptationMixin {

    @Inject(method = "damageAfterAdaptingOnce", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$skipImmortalAdaptation(LivingEntity owner, DamageSource source, float amount, CallbackInfoReturnable<Float> cir) {
        // Setting the return value at the head skips the whole original method, so no adaptation
        // changes the amount; for example, 12.0 stays 12.0.
        if (EeeabsImmortalDefensePolicy.mayBypassCombatDefense(owner)) {
            cir.setReturnValue(amount);
        }
    }

    @Inject(method = "isFullyAdapted", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$neverReportImmortalFullyAdapted(LivingEntity owner, DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        // Forcing false means callers never see these owners as adapted. Any other owner falls
        // through to the original result.
        if (EeeabsImmortalDefensePolicy.mayBypassCombatDefense(owner)) {
            cir.setReturnValue(false);
        }
    }
}
