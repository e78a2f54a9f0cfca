/*
 * Treats an entity as an attackable root only when the breakable-vines option is on, it is a
 * RootEntity, and both m_6084_() and m_6097_() return true.
 */
package com.valnera.superiortweaks.compat.bettercombat;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import io.redspace.ironsspellbooks.entity.spells.root.RootEntity;

import net.minecraft.world.entity.Entity;

public final class BetterCombatIronsRootMountCompat {

    private BetterCombatIronsRootMountCompat() {
    }

    public static boolean isAttackableRootMount(Entity entity) {
        return SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled()
                && entity instanceof RootEntity
                && entity.m_6084_()
                && entity.m_6097_();
    }
}
