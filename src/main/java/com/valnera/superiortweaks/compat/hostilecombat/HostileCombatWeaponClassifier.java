/*
 * Decides which stacks count as ranged or melee weapons for skeletons and pillagers by combining
 * Item subclass checks with the tags from HostileCombatTags. It also maps between item ids and
 * Item instances. Every stack test returns false for null stacks and for stacks reporting
 * m_41619_.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

public final class HostileCombatWeaponClassifier {
    /**
     * Keyed by the trimmed id. Whatever is first resolved for an id, including the fallback for an
     * unknown id, is returned for that id from then on, even if a later call passes a different
     * fallback.
     */
    private static final Map<String, Item> ITEM_CACHE = new HashMap<>();

    private HostileCombatWeaponClassifier() {
    }

    public static boolean isSkeletonBow(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        return stack.m_41720_() instanceof BowItem || stack.m_204117_(HostileCombatTags.SKELETON_BOWS);
    }

    /**
     * Wraps the item in a fresh stack so that the same class and tag checks apply to a bare item.
     */
    public static boolean isSkeletonBowItem(Item item) {
        if (item == null) {
            return false;
        }
        return isSkeletonBow(new ItemStack(item));
    }

    public static boolean isSkeletonMeleeWeapon(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        Item item = stack.m_41720_();
        return stack.m_204117_(HostileCombatTags.SKELETON_MELEE_WEAPONS)
                || item instanceof SwordItem
                || item instanceof AxeItem;
    }

    public static boolean isPillagerRangedWeapon(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        return stack.m_41720_() instanceof CrossbowItem;
    }

    public static boolean isPillagerMeleeWeapon(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        return stack.m_204117_(HostileCombatTags.PILLAGER_MELEE_WEAPONS)
                || stack.m_41720_() instanceof AxeItem;
    }

    public static String itemId(Item item) {
        return BuiltInRegistries.f_257033_.m_7981_(item).toString();
    }

    /**
     * A null or blank id returns the fallback without touching the cache. Otherwise the trimmed id
     * is parsed, and an unparseable id or one missing from the registry yields the fallback.
     */
    public static Item resolveItem(String id, Item fallback) {
        if (id == null || id.isBlank()) {
            return fallback;
        }
        return ITEM_CACHE.computeIfAbsent(id.trim(), key -> {
            ResourceLocation location = ResourceLocation.m_135820_(key);
            if (location == null) {
                return fallback;
            }
            return BuiltInRegistries.f_257033_.m_6612_(location).orElse(fallback);
        });
    }
}
