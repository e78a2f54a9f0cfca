/*
 * Caches the results of TargetFinder.findAttackTargets in BetterCombatTargetScanCache, keyed by
 * player, cursor target, attack and range. On a cache hit the HEAD injection returns the cached
 * list and cancels the scan. On a miss the original scan runs and the RETURN injection stores its
 * result. Both injections check the same policy flag, so turning reuse off stops both the lookups
 * and the stores.
 */
package com.valnera.superiortweaks.mixin.bettercombat;

import com.valnera.superiortweaks.compat.bettercombat.BetterCombatCompatPolicy;
import com.valnera.superiortweaks.compat.bettercombat.BetterCombatTargetScanCache;

import java.util.List;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.client.collision.TargetFinder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TargetFinder.class, remap = false)
public abstract class BetterCombatTargetFinderCacheMixin {
    @Inject(method = "findAttackTargets", at = @At("HEAD"), cancellable = true, require = 1)
    private static void superiorTweaks$findAttackTargetsHead(
            Player player,
            Entity cursorTarget,
            WeaponAttributes.Attack attack,
            double attackRange,
            CallbackInfoReturnable<List<Entity>> cir
    ) {
        if (!BetterCombatCompatPolicy.shouldReuseTargetScans()) {
            return;
        }

        // A null from the cache means a miss; the original scan then runs and the RETURN hook
        // below fills the entry.
        List<Entity> cached = BetterCombatTargetScanCache.get(player, cursorTarget, attack, attackRange);
        if (cached != null) {
            cir.setReturnValue(cached);
        }
    }

    @Inject(method = "findAttackTargets", at = @At("RETURN"), require = 1)
    private static void superiorTweaks$findAttackTargetsReturn(
            Player player,
            Entity cursorTarget,
            WeaponAttributes.Attack attack,
            double attackRange,
            CallbackInfoReturnable<List<Entity>> cir
    ) {
        if (BetterCombatCompatPolicy.shouldReuseTargetScans()) {
            // Only reached when the original body returns. A cache hit cancelled at HEAD never
            // gets here, so a cached list is not stored again.
            BetterCombatTargetScanCache.put(player, cursorTarget, attack, attackRange, cir.getReturnValue());
        }
    }
}
