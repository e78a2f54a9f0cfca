// Stand-in for Apotheosis's loot category.
package dev.shadowsoffire.apotheosis.adventure.loot;

import dev.shadowsoffire.apotheosis.adventure.AdventureConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.registries.ForgeRegistries;

public final class LootCategory {
    private static final Map<String, LootCategory> BY_ID = new HashMap<>();
    private static final List<LootCategory> VALUES = new ArrayList<>();

    // Same order as Apotheosis tries them in forItem.
    public static final LootCategory BOW = register("bow", item -> item instanceof BowItem);
    public static final LootCategory CROSSBOW = register("crossbow", item -> item instanceof CrossbowItem);
    public static final LootCategory PICKAXE = register("pickaxe", item -> item instanceof PickaxeItem);
    public static final LootCategory SHOVEL = register("shovel", item -> item instanceof ShovelItem);
    public static final LootCategory HELMET = register("helmet", item -> armorIn(item, EquipmentSlot.HEAD));
    public static final LootCategory CHESTPLATE = register("chestplate", item -> armorIn(item, EquipmentSlot.CHEST));
    public static final LootCategory LEGGINGS = register("leggings", item -> armorIn(item, EquipmentSlot.LEGS));
    public static final LootCategory BOOTS = register("boots", item -> armorIn(item, EquipmentSlot.FEET));
    public static final LootCategory SHIELD = register("shield", item -> item instanceof ShieldItem);
    public static final LootCategory TRIDENT = register("trident", item -> item instanceof TridentItem);
    public static final LootCategory SWORD = register("sword", item -> item instanceof SwordItem);
    public static final LootCategory HEAVY_WEAPON = register("heavy_weapon", item -> item instanceof AxeItem);
    public static final LootCategory NONE = register("none", item -> false);

    private final String name;
    private final Predicate<Item> validator;

    private LootCategory(String name, Predicate<Item> validator) {
        this.name = name;
        this.validator = validator;
    }

    public static LootCategory register(String name, Predicate<Item> validator) {
        LootCategory category = new LootCategory(name, validator);
        BY_ID.put(name, category);
        VALUES.add(category);
        return category;
    }

    private static boolean armorIn(Item item, EquipmentSlot slot) {
        return item instanceof ArmorItem armor && armor.m_40402_() == slot;
    }

    public static LootCategory byId(String name) {
        return BY_ID.get(name);
    }

    // Apotheosis's classification: its TYPE_OVERRIDES first, then the first category whose rule fits.
    public static LootCategory forItem(ItemStack stack) {
        if (stack.m_41619_()) {
            return NONE;
        }
        Item item = stack.m_41720_();
        LootCategory override = AdventureConfig.TYPE_OVERRIDES.get(ForgeRegistries.ITEMS.getKey(item));
        if (override != null) {
            return override;
        }
        for (LootCategory category : VALUES) {
            if (category.isValid(stack)) {
                return category;
            }
        }
        return NONE;
    }

    /**
     * Only the stack's item reaches the rule here, so stack data such as its tags plays no part;
     * Apotheosis instead tests the whole stack.
     */
    public boolean isValid(ItemStack stack) {
        return validator.test(stack.m_41720_());
    }

    public boolean isNone() {
        return this == NONE;
    }

    @Override
    public String toString() {
        return name;
    }
}
