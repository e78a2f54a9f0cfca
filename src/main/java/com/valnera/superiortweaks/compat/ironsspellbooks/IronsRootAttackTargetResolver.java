/*
 * Redirects a player's attack to the RootEntity that is the attacked entity's vehicle, so the root
 * itself takes the hit; a null result means the attack keeps its target.
 */
package com.valnera.superiortweaks.compat.ironsspellbooks;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import io.redspace.ironsspellbooks.entity.spells.root.RootEntity;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class IronsRootAttackTargetResolver {
    private IronsRootAttackTargetResolver() {
    }

    public static Entity getRootAttackTarget(Player attacker, Entity attacked) {
        // Returns null when the option is off or either argument is null.
        if (!SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled() || attacker == null || attacked == null) {
            return null;
        }

        Entity vehicle = attacked.m_20202_();
        // The root must also pass m_6084_ and m_6097_, or no redirect happens.
        if (!(vehicle instanceof RootEntity root) || !root.m_6084_() || !root.m_6097_()) {
            return null;
        }

        // The caster cannot break their own root
        LivingEntity owner = root.getOwner();
        // A root with no owner can be broken by anyone; the UUID comparison also catches an owner
        // held as a different instance of the attacking player.
        if (owner != null) {
            UUID ownerId = owner.m_20148_();
            if (owner == attacker || ownerId.equals(attacker.m_20148_())) {
                return null;
            }
        }

        return root;
    }
}
