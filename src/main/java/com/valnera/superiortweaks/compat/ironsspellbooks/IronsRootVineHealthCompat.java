/*
 * Forwards a spell level to an entity's breakable-vine setup through BreakableRootVineAccess. It
 * does nothing when the config option is off or when the entity does not implement that interface.
 */
package com.valnera.superiortweaks.compat.ironsspellbooks;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.world.entity.Entity;

public final class IronsRootVineHealthCompat {
    private IronsRootVineHealthCompat() {
    }

    public static void initializeBreakableRootVine(Entity entity, int spellLevel) {
        if (!SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled()) {
            return;
        }

        if (entity instanceof BreakableRootVineAccess breakableRootVine) {
            breakableRootVine.superiorTweaks$initializeBreakableRootVine(spellLevel);
        }
    }
}
