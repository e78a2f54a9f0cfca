/*
 * Widens TargetHelper.isAttackableMount so that any entity BetterCombatIronsRootMountCompat
 * accepts counts as an attackable mount. Forcing true at HEAD cancels the original check.
 */
package com.valnera.superiortweaks.mixin.bettercombat;

import com.valnera.superiortweaks.compat.bettercombat.BetterCombatIronsRootMountCompat;

import net.bettercombat.logic.TargetHelper;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TargetHelper.class, remap = false)
public abstract class BetterCombatRootMountTargetHelperMixin {
    @Inject(method = "isAttackableMount", at = @At("HEAD"), cancellable = true, require = 1)
    private static void superiorTweaks$allowIronsRootMountAttack(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // An entity the compat rejects leaves cir unset and the original rule decides, so this
        // hook can only turn false into true.
        if (BetterCombatIronsRootMountCompat.isAttackableRootMount(entity)) {
            cir.setReturnValue(true);
        }
    }
}
