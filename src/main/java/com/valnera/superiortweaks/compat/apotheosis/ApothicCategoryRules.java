/*
 * Maps items to Apotheosis loot categories from two independent sources: the path part of the
 * registry id, or the item's Java class. Neither method keeps state, so a caller can use either
 * one alone or try one and then the other.
 */
package com.valnera.superiortweaks.compat.apotheosis;

import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

/**
 * Built-in category rules: by item id path, and the universal fallback by item class. Both return
 * null when nothing matches.
 */
public final class ApothicCategoryRules {
    /**
     * Item id path suffixes and their categories. No suffix ends another, so the order does not
     * matter.
     */
    private static final List<Map.Entry<String, LootCategory>> PATH_SUFFIX_RULES = List.of(
        Map.entry("_sword", LootCategory.SWORD),
        Map.entry("_axe", LootCategory.HEAVY_WEAPON),
        Map.entry("_bow", LootCategory.BOW),
        Map.entry("crossbow", LootCategory.CROSSBOW),
        Map.entry("_pickaxe", LootCategory.PICKAXE),
        Map.entry("_shovel", LootCategory.SHOVEL),
        Map.entry("_helmet", LootCategory.HELMET),
        Map.entry("_chestplate", LootCategory.CHESTPLATE),
        Map.entry("_leggings", LootCategory.LEGGINGS),
        Map.entry("_boots", LootCategory.BOOTS),
        Map.entry("shield", LootCategory.SHIELD),
        Map.entry("trident", LootCategory.TRIDENT)
    );

    private ApothicCategoryRules() {
    }

    /**
     * Returns the category of the first suffix in the table that the path ends with. For example,
     * minecraft:diamond_pickaxe has the path diamond_pickaxe, which ends with _pickaxe and so
     * gives PICKAXE; a path such as stick matches no suffix.
     */
    public static LootCategory resolve(ResourceLocation id, Item item) {
        String path = id.m_135815_();
        for (Map.Entry<String, LootCategory> rule : PATH_SUFFIX_RULES) {
            // Suffixes without a leading underscore (crossbow, shield, trident) also match a bare
            // path such as shield. The _bow suffix does not match crossbow, because the character
            // before bow there is s.
            if (path.endsWith(rule.getKey())) {
                return rule.getValue();
            }
        }
        return null;
    }

    /**
     * Tests the class hierarchy in a fixed order and returns on the first hit, so an item that is
     * an instance of more than one of these types gets the earliest category in the list.
     */
    public static LootCategory resolveUniversalFallback(Item item) {
        if (item instanceof SwordItem) {
            return LootCategory.SWORD;
        }
        if (item instanceof AxeItem) {
            return LootCategory.HEAVY_WEAPON;
        }
        if (item instanceof BowItem) {
            return LootCategory.BOW;
        }
        if (item instanceof CrossbowItem) {
            return LootCategory.CROSSBOW;
        }
        if (item instanceof TridentItem) {
            return LootCategory.TRIDENT;
        }
        if (item instanceof PickaxeItem) {
            return LootCategory.PICKAXE;
        }
        if (item instanceof ShovelItem) {
            return LootCategory.SHOVEL;
        }
        if (item instanceof ShieldItem) {
            return LootCategory.SHIELD;
        }
        if (item instanceof ArmorItem armor) {
            // Each of the four values returned by m_266204_ maps to the armor category of the same
            // name.
            return switch (armor.m_266204_()) {
                case HELMET -> LootCategory.HELMET;
                case CHESTPLATE -> LootCategory.CHESTPLATE;
                case LEGGINGS -> LootCategory.LEGGINGS;
                case BOOTS -> LootCategory.BOOTS;
            };
        }
        // Items of none of these classes get no built-in category, which leaves the choice to the
        // caller.
        return null;
    }
}
