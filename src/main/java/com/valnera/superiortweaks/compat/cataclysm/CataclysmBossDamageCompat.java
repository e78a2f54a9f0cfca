/*
 * Two config-gated hooks for Cataclysm boss damage: one caps damage, the other returns a range
 * value or -1.0 to bypass range rejection.
 */
package com.valnera.superiortweaks.compat.cataclysm;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public final class CataclysmBossDamageCompat {
   private CataclysmBossDamageCompat() {
   }

   /**
    * With cap 20 and damage 35 this returns 20, or 35 when caps are disabled.
    */
   public static float applyDamageCap(float cap, float damage) {
      return SuperiorTweaksConfig.shouldDisableCataclysmBossDamageCaps() ? damage : Math.min(cap, damage);
   }

   public static double calculateRangeOrBypass(Entity boss, DamageSource source) {
      if (SuperiorTweaksConfig.shouldDisableCataclysmBossLongRangeRejection()) {
         return -1.0;
      } else {
         Entity causingEntity = source.m_7639_();
         // A source with no causing entity also yields -1.0, the same value the disabled-check
         // branch returns.
         return causingEntity != null ? boss.m_20280_(causingEntity) : -1.0;
      }
   }
}
