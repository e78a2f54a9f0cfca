/*
 * Memoizes two Better Combat lookups on PlayerAttackHelper: the current attack hand for a player
 * and combo count, and whether the player is dual wielding. Each method has a HEAD hook that
 * answers from the cache and a RETURN hook that stores the value Better Combat computed. Both
 * hooks read the same policy switch, so with the switch off every call runs Better Combat's own
 * code and nothing is cached.
 */
package com.valnera.superiortweaks.mixin.bettercombat;

import com.valnera.superiortweaks.compat.bettercombat.BetterCombatAttackSelectionCache;
import com.valnera.superiortweaks.compat.bettercombat.BetterCombatCompatPolicy;

import net.bettercombat.api.AttackHand;
import net.bettercombat.logic.PlayerAttackHelper;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PlayerAttackHelper.class, remap = false)
public abstract class BetterCombatAttackSelectionCacheMixin {
    /**
     * A cached selection from the same game time, combo count and held stacks is returned as is
     * and Better Combat's selection is skipped; null counts as a miss.
     */
    @Inject(method = "getCurrentAttack", at = @At("HEAD"), cancellable = true, require = 1)
    private static void superiorTweaks$getCurrentAttackHead(Player player, int comboCount, CallbackInfoReturnable<AttackHand> cir) {
        // With the switch off, this hook leaves the original method to run untouched.
        if (!BetterCombatCompatPolicy.shouldCacheCurrentAttack()) {
            return;
        }

        AttackHand cached = BetterCombatAttackSelectionCache.getCurrentAttack(player, comboCount);
        if (cached != null) {
            // Setting a return value on a cancellable HEAD injection ends the call here, so Better
            // Combat's own selection never runs.
            cir.setReturnValue(cached);
        }
    }

    /**
     * Only selections Better Combat computed reach this point; a hit returned at HEAD.
     */
    @Inject(method = "getCurrentAttack", at = @At("RETURN"), require = 1)
    private static void superiorTweaks$getCurrentAttackReturn(Player player, int comboCount, CallbackInfoReturnable<AttackHand> cir) {
        if (BetterCombatCompatPolicy.shouldCacheCurrentAttack()) {
            // The value stored is whatever getCurrentAttack returned, null included; because a
            // null lookup counts as a miss at HEAD, a null result is computed again on the next
            // call.
            BetterCombatAttackSelectionCache.putCurrentAttack(player, comboCount, cir.getReturnValue());
        }
    }

    @Inject(method = "isDualWielding", at = @At("HEAD"), cancellable = true, require = 1)
    private static void superiorTweaks$isDualWieldingHead(Player player, CallbackInfoReturnable<Boolean> cir) {
        if (!BetterCombatCompatPolicy.shouldCacheCurrentAttack()) {
            return;
        }

        // The Boolean wrapper lets null mean that nothing is cached, which keeps it apart from a
        // cached false.
        Boolean cached = BetterCombatAttackSelectionCache.getDualWielding(player);
        if (cached != null) {
            cir.setReturnValue(cached);
        }
    }

    @Inject(method = "isDualWielding", at = @At("RETURN"), require = 1)
    private static void superiorTweaks$isDualWieldingReturn(Player player, CallbackInfoReturnable<Boolean> cir) {
        if (BetterCombatCompatPolicy.shouldCacheCurrentAttack()) {
            // getReturnValueZ reads the primitive boolean result directly, which the Boolean-typed
            // store then receives.
            BetterCombatAttackSelectionCache.putDualWielding(player, cir.getReturnValueZ());
        }
    }
}
