/*
 * Patches the base mob class in two ways. getNewHealthByCap returns the requested health unchanged
 * for mobs allowed to bypass combat defense. A boss bar cleanup runs both at the end of m_6667_
 * and from the entity-removal mixin through the bridge, and both paths end in the same
 * policy-gated method.
 */
package com.valnera.superiortweaks.mixin.eeeabsmobs;

import com.valnera.superiortweaks.compat.eeeabsmobs.EeeabsBossbarCleanupBridge;
import com.valnera.superiortweaks.compat.eeeabsmobs.EeeabsBossbarCleanupPolicy;
import com.valnera.superiortweaks.compat.eeeabsmobs.EeeabsImmortalDefensePolicy;
import com.eeeab.eeeabsmobs.sever.config.EMConfigHandler;
import com.eeeab.eeeabsmobs.sever.entity.EMBossInfoServer;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.eeeab.eeeabsmobs.sever.entity.EEEABMobEntity", remap = false)
public abstract class EeeabMobEntityDamageMixin extends PathfinderMob implements EeeabsBossbarCleanupBridge {

    /**
     * The mob's own boss bar object, shadowed so that cleanup can call into it directly.
     */
    @Shadow
    @Final
    private EMBossInfoServer bossInfo;

    protected EeeabMobEntityDamageMixin(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Inject(method = "getNewHealthByCap", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$skipImmortalDamageCapAndFrameProtection(float newHealth, EMConfigHandler.DamageCapConfig config, CallbackInfoReturnable<Float> cir) {
        // Returning newHealth from the head skips the method's cap logic entirely; for example, a
        // requested 40 is applied as 40 whatever the cap config holds.
        if (EeeabsImmortalDefensePolicy.mayBypassCombatDefense(this)) {
            cir.setReturnValue(newHealth);
        }
    }

    @Inject(method = "m_6667_", at = @At("TAIL"), remap = false)
    private void superiorTweaks$cleanupBossbarOnDeath(DamageSource source, CallbackInfo ci) {
        superiorTweaks$cleanupBossbar();
    }

    @Override
    public void superiorTweaks$cleanupBossbar() {
        // This method is reached from both m_6667_ and entity removal, and the policy check
        // decides each time whether m_7706_ is invoked on the bar.
        if (EeeabsBossbarCleanupPolicy.shouldCleanupBossbar(this)) {
            this.bossInfo.m_7706_();
        }
    }
}
