package com.valnera.superiortweaks.compat.apotheosis;

import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;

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
    private ApothicCategoryRules() {
    }

    public static LootCategory resolve(ResourceLocation id, Item item) {
        String path = id.m_135815_();
        if (path.endsWith("crossbow")) {
            return LootCategory.CROSSBOW;
        }
        if (path.endsWith("_sword")) {
            return LootCategory.SWORD;
        }
        if (path.endsWith("_pickaxe")) {
            return LootCategory.PICKAXE;
        }
        if (path.endsWith("_axe")) {
            return LootCategory.HEAVY_WEAPON;
        }
        if (path.endsWith("_bow")) {
            return LootCategory.BOW;
        }
        if (path.endsWith("_shovel")) {
            return LootCategory.SHOVEL;
        }
        if (path.endsWith("_helmet")) {
            return LootCategory.HELMET;
        }
        if (path.endsWith("_chestplate")) {
            return LootCategory.CHESTPLATE;
        }
        if (path.endsWith("_leggings")) {
            return LootCategory.LEGGINGS;
        }
        if (path.endsWith("_boots")) {
            return LootCategory.BOOTS;
        }
        if (path.endsWith("shield")) {
            return LootCategory.SHIELD;
        }
        if (path.endsWith("trident")) {
            return LootCategory.TRIDENT;
        }
        return null;
    }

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
            return switch (armor.m_266204_()) {
                case HELMET -> LootCategory.HELMET;
                case CHESTPLATE -> LootCategory.CHESTPLATE;
                case LEGGINGS -> LootCategory.LEGGINGS;
                case BOOTS -> LootCategory.BOOTS;
            };
        }
        return null;
    }
}
