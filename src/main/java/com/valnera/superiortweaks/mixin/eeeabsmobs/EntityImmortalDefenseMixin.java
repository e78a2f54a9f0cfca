/*
 * Removes the immortal boss's added protections for entities the defense policy lets through. Its
 * own overrides are replaced with calls to the inherited parent versions, and three heal calls are
 * suppressed. Head injections on m_6673_, m_6469_, m_142535_, canDrownInFluidType and the three
 * effect methods return super's result. The m_21153_ hook only resets a timer.
 * isDefenseRemovalEnabled gates the heal redirects and mayBypassCombatDefense gates the rest.
 * m_6673_ needs both checks and also leaves lifecycle states and the stage switch animation alone.
 */
package com.valnera.superiortweaks.mixin.eeeabsmobs;

import com.valnera.superiortweaks.compat.eeeabsmobs.EeeabsImmortalDefensePolicy;
import com.eeeab.animate.server.animation.Animation;
import com.eeeab.eeeabsmobs.sever.entity.immortal.EntityAbsImmortal;
import com.eeeab.eeeabsmobs.sever.entity.immortal.EntityImmortal;
import com.eeeab.eeeabsmobs.sever.entity.util.ModMobType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidType;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(value = EntityImmortal.class, remap = false)
public abstract class EntityImmortalDefenseMixin extends EntityAbsImmortal {

    /**
     * Shadowed counter that the replacement m_6469_ path increments before it delegates to super.
     */
    @Shadow
    private int hurtCount;

    /**
     * Shadowed timer that the m_21153_ hook sets to zero whenever a lower health is applied.
     */
    @Shadow
    private int immortalInvulnerableTime;

    /**
     * Compared by reference against getAnimation() so that stage switching keeps its original
     * behavior in the m_6673_ and m_21153_ hooks.
     */
    @Shadow
    @Final
    public Animation switchStageAnimation;

    protected EntityImmortalDefenseMixin(EntityType<? extends EntityAbsImmortal> type, Level level) {
        super(type, level);
    }

    /**
     * This body never runs, because Mixin links calls on this shadow to the target class's own
     * private stunCheck.
     */
    @Shadow
    private void stunCheck(DamageSource source, float amount) {
    }

    @Inject(method = "m_6673_", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$removeAnimationInvulnerability(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        // Each early return leaves the original m_6673_ result in place. Super's answer is
        // substituted only when all four checks pass.
        if (!EeeabsImmortalDefensePolicy.isDefenseRemovalEnabled(this)) {
            return;
        }

        // The cast through Object is needed because the compiler sees this as the mixin class, not
        // as EntityImmortal.
        if (EeeabsImmortalDefensePolicy.mustPreserveLifecycleInvulnerability((EntityImmortal) (Object) this)) {
            return;
        }

        if (this.getAnimation() == this.switchStageAnimation) {
            return;
        }

        if (EeeabsImmortalDefensePolicy.mayBypassCombatDefense(this)) {
            cir.setReturnValue(super.m_6673_(source));
        }
    }

    @Inject(method = "m_21153_", at = @At("HEAD"), remap = false)
    private void superiorTweaks$removeFrameDamageProtection(float pHealth, CallbackInfo ci) {
        // Example: if m_21223_() returns 300, a call with 250 zeroes the timer, while a call with
        // 300 leaves it as it is. The original method still runs afterwards because this hook
        // never cancels.
        if (EeeabsImmortalDefensePolicy.mayBypassCombatDefense(this)
                && this.getAnimation() != this.switchStageAnimation
                && pHealth < this.m_21223_()) {
            this.immortalInvulnerableTime = 0;
        }
    }

    @Inject(method = "m_6469_", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$removeDamageRejectionAndReductions(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (!EeeabsImmortalDefensePolicy.mayBypassCombatDefense(this)) {
            return;
        }

        // When the level's m_5776_() is true, the call is rejected with false and super is never
        // run.
        if (m_9236_().m_5776_()) {
            cir.setReturnValue(false);
            return;
        }

        Entity attacker = source.m_7639_();
        // Hits whose attacker is a Mob with m_6336_() equal to ModMobType.IMMORTAL are refused. A
        // null attacker fails the instanceof check and continues.
        if (attacker instanceof Mob mob && mob.m_6336_() == ModMobType.IMMORTAL) {
            cir.setReturnValue(false);
            return;
        }

        // The counter and the last source are recorded before delegating, even if super then
        // rejects the hit.
        this.hurtCount++;
        this.lastDamageSource = source;
        // This calls the parent's m_6469_, so this class's own override body is skipped. stunCheck
        // runs only on a hit that super accepted.
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) {
            this.stunCheck(source, amount);
        }
        // Setting the return value cancels the original body for every hit that reaches this
        // point.
        cir.setReturnValue(hurt);
    }

    @Inject(method = "m_142535_", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$restoreFallDamage(float fallDistance, float damageMultiplier, DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        if (EeeabsImmortalDefensePolicy.mayBypassCombatDefense(this)) {
            cir.setReturnValue(super.m_142535_(fallDistance, damageMultiplier, source));
        }
    }

    @Inject(method = "canDrownInFluidType", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$restoreDrowning(FluidType type, CallbackInfoReturnable<Boolean> cir) {
        if (EeeabsImmortalDefensePolicy.mayBypassCombatDefense(this)) {
            cir.setReturnValue(super.canDrownInFluidType(type));
        }
    }

    /**
     * super.m_147207_ resolves to EntityAbsImmortal's method, where EntityAbsImmortalStatusMixin's
     * own head hook can still act on erode effects.
     */
    @Inject(method = "m_147207_", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$restoreAddEffect(MobEffectInstance effect, @Nullable Entity source, CallbackInfoReturnable<Boolean> cir) {
        if (EeeabsImmortalDefensePolicy.mayBypassCombatDefense(this)) {
            cir.setReturnValue(super.m_147207_(effect, source));
        }
    }

    @Inject(method = "m_147215_", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$restoreForceAddEffect(MobEffectInstance effect, @Nullable Entity source, CallbackInfo ci) {
        if (EeeabsImmortalDefensePolicy.mayBypassCombatDefense(this)) {
            // Because this method returns nothing, the parent version is run here and the original
            // body is cancelled.
            super.m_147215_(effect, source);
            ci.cancel();
        }
    }

    @Inject(method = "m_7301_", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$restoreCanBeAffected(MobEffectInstance effect, CallbackInfoReturnable<Boolean> cir) {
        if (EeeabsImmortalDefensePolicy.mayBypassCombatDefense(this)) {
            cir.setReturnValue(super.m_7301_(effect));
        }
    }

    @Redirect(method = "m_8024_", at = @At(value = "INVOKE", target = "Lcom/eeeab/eeeabsmobs/sever/entity/immortal/EntityImmortal;m_5634_(F)V"), remap = false)
    private void superiorTweaks$removeStageSwitchTickHeal(EntityImmortal entity, float amount) {
        // With removal disabled, the redirected call is replayed exactly and the original heal is
        // kept. With removal enabled, the heal inside m_8024_ is dropped.
        if (!EeeabsImmortalDefensePolicy.isDefenseRemovalEnabled(entity)) {
            entity.m_5634_(amount);
        }
    }

    /**
     * Same gating for the m_21153_ call in onAnimationFinish: with removal enabled, that health
     * assignment is skipped entirely.
     */
    @Redirect(method = "onAnimationFinish", at = @At(value = "INVOKE", target = "Lcom/eeeab/eeeabsmobs/sever/entity/immortal/EntityImmortal;m_21153_(F)V"), remap = false)
    private void superiorTweaks$removeStageSwitchFinishHeal(EntityImmortal entity, float health) {
        if (!EeeabsImmortalDefensePolicy.isDefenseRemovalEnabled(entity)) {
            entity.m_21153_(health);
        }
    }

    @Redirect(method = "m_7380_", at = @At(value = "INVOKE", target = "Lcom/eeeab/eeeabsmobs/sever/entity/immortal/EntityImmortal;m_21153_(F)V"), remap = false)
    private void superiorTweaks$removeStageSwitchSaveHeal(EntityImmortal entity, float health, CompoundTag tag) {
        if (!EeeabsImmortalDefensePolicy.isDefenseRemovalEnabled(entity)) {
            entity.m_21153_(health);
        }
    }
}
