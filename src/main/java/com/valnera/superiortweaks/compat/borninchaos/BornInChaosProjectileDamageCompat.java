/*
 * Supplies replacement results for two damage-source checks, each gated on the Born in Chaos
 * projectile fix config flag; with the flag off, each returns the plain result of the call it
 * wraps.
 */
package com.valnera.superiortweaks.compat.borninchaos;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;

public final class BornInChaosProjectileDamageCompat {
   private BornInChaosProjectileDamageCompat() {
   }

   /**
    * Returns null in place of the m_7640_ entity when the flag is on and that entity is an
    * AbstractArrow or a subclass of it; otherwise returns the entity itself, which may already be
    * null.
    */
   public static Entity allowArrowLikeProjectileDamage(DamageSource source) {
      Entity directEntity = source.m_7640_();
      return SuperiorTweaksConfig.isBornInChaosProjectileDamageFixEnabled() && directEntity instanceof AbstractArrow ? null : directEntity;
   }

   public static boolean allowTridentDamage(DamageSource source, ResourceKey<DamageType> damageType) {
      // Only the f_268714_ key, compared with ==, is forced to false; any other key goes to
      // m_276093_.
      return SuperiorTweaksConfig.isBornInChaosProjectileDamageFixEnabled() && damageType == DamageTypes.f_268714_ ? false : source.m_276093_(damageType);
   }
}
