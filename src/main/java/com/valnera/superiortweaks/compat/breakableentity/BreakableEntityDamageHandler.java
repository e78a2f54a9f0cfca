/*
 * Applies a hit to an entity's breakable health after filtering it against a policy. handleDamage
 * returns false to leave the hit unhandled and true once it is taken. Its filters run in order:
 * policy enabled, positive amount, source outside the f_268738_ tag, an attacker present, m_6673_
 * false, then the owner, ally and damage-kind checks. When m_9236_().f_46443_ is set, a passing
 * hit returns true without touching state. Otherwise the state is initialized lazily from the
 * policy and reduced, entity event byte 2 is broadcast, and deathAction runs whenever health ends
 * at or below zero.
 */
package com.valnera.superiortweaks.compat.breakableentity;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;

public final class BreakableEntityDamageHandler {
   private BreakableEntityDamageHandler() {
   }

   public static boolean handleDamage(Entity entity, DamageSource source, float amount, BreakableEntityState state, BreakableEntityPolicy policy, Runnable deathAction) {
      if (policy.isEnabled() && !(amount <= 0.0F) && !source.m_269533_(DamageTypeTags.f_268738_)) {
         if (!hasAttacker(source)) {
            return false;
         }

         if (entity.m_6673_(source)) {
            return false;
         }

         if (rejectsOwnerDamage(source, policy) || rejectsAllyDamage(source, policy) || rejectsDamageKind(source, policy)) {
            return false;
         }

         if (entity.m_9236_().f_46443_) {
            return true;
         }

         state.ensureInitialized(policy.getMaxHealth());
         state.damage(amount);
         entity.m_9236_().m_7605_(entity, (byte)2);
         if (state.getHealth() <= 0.0F) {
            deathAction.run();
         }

         return true;
      } else {
         return false;
      }
   }

   private static boolean hasAttacker(DamageSource source) {
      return source.m_7639_() != null || source.m_7640_() != null;
   }

   private static boolean rejectsOwnerDamage(DamageSource source, BreakableEntityPolicy policy) {
      if (!policy.allowsOwnerDamage() && policy.owner() != null) {
         // Owner match is by reference against either the causing or the direct entity.
         return source.m_7639_() == policy.owner() || source.m_7640_() == policy.owner();
      } else {
         return false;
      }
   }

   private static boolean rejectsAllyDamage(DamageSource source, BreakableEntityPolicy policy) {
      if (!policy.allowsAllyDamage() && policy.owner() != null) {
         Entity attacker = source.m_7639_();
         Entity direct = source.m_7640_();
         return attacker != null && policy.owner().m_7307_(attacker) || direct != null && policy.owner().m_7307_(direct);
      } else {
         return false;
      }
   }

   private static boolean rejectsDamageKind(DamageSource source, BreakableEntityPolicy policy) {
      // A null or non-Projectile direct entity counts as melee, so only the direct entity's type
      // decides which policy flag applies.
      boolean projectile = source.m_7640_() instanceof Projectile;
      return projectile ? !policy.allowsProjectileDamage() : !policy.allowsMeleeDamage();
   }
}
