/*
 * Summarizes an ItemStack as a value record for use as a cache key: its registry id, m_41613_(),
 * m_41773_() and the identity hash of the object returned by m_41783_().
 */
package com.valnera.superiortweaks.compat.bettercombat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record BetterCombatStackSignature(
        ResourceLocation itemId,
        int count,
        int damage,
        int tagIdentity
) {
    public static BetterCombatStackSignature of(ItemStack stack) {
        // Null and m_41619_ stacks all get one signature, a null id with zeros, so they compare
        // equal to each other.
        if (stack == null || stack.m_41619_()) {
            return new BetterCombatStackSignature(null, 0, 0, 0);
        }

        // The last field uses identity, not content: two tag objects with equal contents give
        // different signatures, and a null tag gives 0.
        return new BetterCombatStackSignature(
                BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()),
                stack.m_41613_(),
                stack.m_41773_(),
                System.identityHashCode(stack.m_41783_()));
    }
}
