/*
 * When IronsRootAttackTargetResolver returns a root for the attacked entity, the player's attack
 * is re-issued against that root with m_5706_ and the original attack is cancelled.
 */
package com.valnera.superiortweaks.mixin.ironsspellbooks;

import com.valnera.superiortweaks.compat.ironsspellbooks.IronsRootAttackTargetResolver;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class RootedPassengerAttackMixin {
    @Inject(method = "attack", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$attackRootInsteadOfRootedPassenger(Entity attacked, CallbackInfo ci) {
        Player attacker = (Player) (Object) this;
        Entity root = IronsRootAttackTargetResolver.getRootAttackTarget(attacker, attacked);
        // Null means no redirect applies, and the original attack proceeds unchanged.
        if (root == null) {
            return;
        }

        attacker.m_5706_(root);
        // Cancelling after the re-issued call keeps the originally attacked entity from also being
        // hit.
        ci.cancel();
    }
}
