package com.valnera.superiortweaks.compat.bettercombat;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.logic.WeaponRegistry;

import net.minecraft.world.item.ItemStack;

/**
 * Links against Better Combat, so callers check that the mod is loaded first.
 */
public final class BetterCombatApotheosisBridge {
    private BetterCombatApotheosisBridge() {
    }

    public static boolean isTwoHanded(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }

        WeaponAttributes attributes = WeaponRegistry.getAttributes(stack);
        return attributes != null && attributes.isTwoHanded();
    }
}
