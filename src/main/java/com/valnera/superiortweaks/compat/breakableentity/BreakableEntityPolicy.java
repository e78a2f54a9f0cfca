/*
 * Immutable set of switches and limits that BreakableEntityDamageHandler reads on each hit, built
 * only through the of factory.
 */
package com.valnera.superiortweaks.compat.breakableentity;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public final class BreakableEntityPolicy {
   /**
    * When false, the handler returns false for every hit before any other check.
    */
   private final boolean enabled;
   private final float maxHealth;
   private final boolean allowOwnerDamage;
   private final boolean allowAllyDamage;
   /**
    * Exactly one of this and allowMeleeDamage is consulted per hit, chosen by whether the direct
    * entity is a Projectile.
    */
   private final boolean allowProjectileDamage;
   private final boolean allowMeleeDamage;
   /**
    * A null owner turns off both the owner and the ally filters, whatever their flags say.
    */
   @Nullable
   private final Entity owner;

   private BreakableEntityPolicy(
      boolean enabled,
      float maxHealth,
      boolean allowOwnerDamage,
      boolean allowAllyDamage,
      boolean allowProjectileDamage,
      boolean allowMeleeDamage,
      @Nullable Entity owner
   ) {
      this.enabled = enabled;
      // Maximum health is floored at 1, so passing 0.5F or a negative value stores 1.0.
      this.maxHealth = Math.max(1.0F, maxHealth);
      this.allowOwnerDamage = allowOwnerDamage;
      this.allowAllyDamage = allowAllyDamage;
      this.allowProjectileDamage = allowProjectileDamage;
      this.allowMeleeDamage = allowMeleeDamage;
      this.owner = owner;
   }

   public static BreakableEntityPolicy of(
      boolean enabled,
      float maxHealth,
      boolean allowOwnerDamage,
      boolean allowAllyDamage,
      boolean allowProjectileDamage,
      boolean allowMeleeDamage,
      @Nullable Entity owner
   ) {
      return new BreakableEntityPolicy(enabled, maxHealth, allowOwnerDamage, allowAllyDamage, allowProjectileDamage, allowMeleeDamage, owner);
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public float getMaxHealth() {
      return this.maxHealth;
   }

   public boolean allowsOwnerDamage() {
      return this.allowOwnerDamage;
   }

   public boolean allowsAllyDamage() {
      return this.allowAllyDamage;
   }

   public boolean allowsProjectileDamage() {
      return this.allowProjectileDamage;
   }

   public boolean allowsMeleeDamage() {
      return this.allowMeleeDamage;
   }

   @Nullable
   public Entity owner() {
      return this.owner;
   }
}
