/*
 * Hooks the abstract immortal base class's m_147207_. For mobs permitted to bypass combat defense,
 * an effect of the mod's erode type is handed to the inherited library implementation and its
 * result is returned. Every other effect or mob falls through to the class's own handling.
 */
package com.valnera.superiortweaks.mixin.eeeabsmobs;

import com.valnera.superiortweaks.compat.eeeabsmobs.EeeabsImmortalDefensePolicy;
import com.eeeab.eeeabsmobs.sever.entity.EEEABMobLibrary;
import com.eeeab.eeeabsmobs.sever.init.EffectInit;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.eeeab.eeeabsmobs.sever.entity.immortal.EntityAbsImmortal", remap = false)
public abstract class EntityAbsImmortalStatusMixin extends EEEABMobLibrary {

    protected EntityAbsImmortalStatusMixin(EntityType<? extends EEEABMobLibrary> type, Level level) {
        super(type, level);
    }

    @Inject(method = "m_147207_", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$allowErodeOnImmortalBoss(MobEffectInstance effect, @Nullable Entity source, CallbackInfoReturnable<Boolean> cir) {
        // Both conditions must hold. The effect type from m_19544_ is compared by identity against
        // the registered erode entry.
        if (EeeabsImmortalDefensePolicy.mayBypassCombatDefense(this) && effect.m_19544_() == EffectInit.ERODE_EFFECT.get()) {
            // The super call reaches the library parent's version and skips this class's own body.
            cir.setReturnValue(super.m_147207_(effect, source));
        }
    }
}
