/*
 * Accessor pair that lets an entity hand out its breakable health state and initialize it with a
 * maximum health.
 */
package com.valnera.superiortweaks.compat.breakableentity;

public interface BreakableEntityAccess {
   BreakableEntityState superiorTweaks$breakableEntityState();

   void superiorTweaks$initializeBreakableEntity(float maxHealth);
}
