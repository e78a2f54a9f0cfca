/*
 * Replaces LivingEntity.getAttributeValue for client-side players during an off-hand combo attack,
 * using a value from BetterCombatOffhandAttributeResolver instead of the normal computation. A
 * chain of early returns runs first, from cheapest to costliest: the policy flag, a Player whose
 * m_9236_() is non-null with its f_46443_ flag set, a PlayerAttackProperties instance, a positive
 * combo count, an allowlisted attribute, and PlayerAttackHelper agreeing that this combo step uses
 * the off hand. Any failed check, or a null from the resolver, leaves the original method to
 * compute the value.
 */
package com.valnera.superiortweaks.mixin.bettercombat;

import com.valnera.superiortweaks.compat.bettercombat.BetterCombatCompatPolicy;
import com.valnera.superiortweaks.compat.bettercombat.BetterCombatOffhandAttributeAllowlist;
import com.valnera.superiortweaks.compat.bettercombat.BetterCombatOffhandAttributeResolver;

import net.bettercombat.logic.PlayerAttackHelper;
import net.bettercombat.logic.PlayerAttackProperties;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LivingEntity.class, priority = 2300)
public abstract class BetterCombatFastOffhandAttributeMixin {
    @Inject(method = "getAttributeValue(Lnet/minecraft/world/entity/ai/attributes/Attribute;)D", at = @At("HEAD"), cancellable = true, require = 1)
    private void superiorTweaks$fastBetterCombatOffhandAttribute(Attribute attribute, CallbackInfoReturnable<Double> cir) {
        if (!BetterCombatCompatPolicy.shouldUseFastOffhandAttributes()) {
            return;
        }

        LivingEntity entity = (LivingEntity) (Object) this;
        if (!(entity instanceof Player player) || player.m_9236_() == null || !player.m_9236_().f_46443_) {
            return;
        }

        // A player that does not implement PlayerAttackProperties has no combo count to read, so
        // the original getAttributeValue is kept.
        if (!(player instanceof PlayerAttackProperties attackProperties)) {
            return;
        }

        int comboCount = attackProperties.getComboCount();
        // A combo count of zero or less, or an attribute outside the allowlist, exits here before
        // the off-hand lookup in PlayerAttackHelper is called.
        if (comboCount <= 0 || !BetterCombatOffhandAttributeAllowlist.isAllowed(attribute)) {
            return;
        }

        if (!PlayerAttackHelper.shouldAttackWithOffHand(player, comboCount)) {
            return;
        }

        Double value = BetterCombatOffhandAttributeResolver.resolve(player, attribute, comboCount);
        // A null from the resolver leaves cir unset, so the vanilla attribute value is still
        // returned.
        if (value != null) {
            cir.setReturnValue(value);
        }
    }
}
