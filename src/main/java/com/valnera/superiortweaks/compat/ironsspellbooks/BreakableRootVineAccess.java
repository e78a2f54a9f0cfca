/*
 * Lets IronsRootVineHealthCompat pass a spell level to an entity that implements this interface.
 */
package com.valnera.superiortweaks.compat.ironsspellbooks;

public interface BreakableRootVineAccess {
    void superiorTweaks$initializeBreakableRootVine(int spellLevel);
}
