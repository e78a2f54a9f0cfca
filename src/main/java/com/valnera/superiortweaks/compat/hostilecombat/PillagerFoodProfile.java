/*
 * Computes how much a pillager heals from a food item: nutrition times one configured multiplier
 * plus the saturation modifier times another, floored at zero. The two food values are read from
 * FoodProperties by reflection. The lookup happens once, and a missing method or a failed call
 * contributes zero. Results go through a single-entry static cache keyed on both configured ids,
 * the item id and both multipliers, so changing any of these or asking for another item rebuilds
 * the profile.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import java.lang.reflect.Method;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class PillagerFoodProfile {
    /**
     * Holds only the most recent profile, so alternating between two items recomputes each time.
     */
    private static PillagerFoodProfile cached;
    private static String cachedKey;
    /**
     * Null when no matching method was found; readFoodValue then returns zero for that term.
     */
    private static Method nutritionMethod;
    private static Method saturationMethod;
    /**
     * Set before the lookups run, so a failed lookup is not retried.
     */
    private static boolean foodReflectionInitialized;

    private final Item item;
    private final float healAmount;

    private PillagerFoodProfile(Item item, float healAmount) {
        this.item = item;
        this.healAmount = healAmount;
    }

    public static PillagerFoodProfile current() {
        return forItem(resolveItem(SuperiorTweaksConfig.getPillagerFoodItem()));
    }

    public static PillagerFoodProfile fallback() {
        return forItem(resolveItem(SuperiorTweaksConfig.getPillagerFoodFallbackItem()));
    }

    /**
     * Returns null for null or m_41619_ stacks and for stacks without food properties; callers
     * read null as a non-food slot.
     */
    public static PillagerFoodProfile fromDirectSlot(ItemStack stack) {
        if (stack == null || stack.m_41619_() || stack.getFoodProperties(null) == null) {
            return null;
        }
        return forItem(stack.m_41720_());
    }

    private static PillagerFoodProfile forItem(Item item) {
        String key = SuperiorTweaksConfig.getPillagerFoodItem() + "|"
                + SuperiorTweaksConfig.getPillagerFoodFallbackItem() + "|"
                + HostileCombatWeaponClassifier.itemId(item) + "|"
                + SuperiorTweaksConfig.getPillagerFoodNutritionMultiplier() + "|"
                + SuperiorTweaksConfig.getPillagerFoodSaturationMultiplier();
        if (cached != null && key.equals(cachedKey)) {
            return cached;
        }
        ItemStack stack = new ItemStack(item);
        FoodProperties food = stack.getFoodProperties(null);
        float heal = 0.0F;
        if (food != null) {
            // With nutrition 6, a saturation modifier of 0.6 and multipliers of 1.0 and 2.0, this
            // gives 6 + 1.2 = 7.2.
            heal = (float) (readFoodValue(food, true) * SuperiorTweaksConfig.getPillagerFoodNutritionMultiplier()
                    + readFoodValue(food, false) * SuperiorTweaksConfig.getPillagerFoodSaturationMultiplier());
        }
        cached = new PillagerFoodProfile(item, Math.max(0.0F, heal));
        cachedKey = key;
        return cached;
    }

    public Item item() {
        return this.item;
    }

    public float healAmount() {
        return this.healAmount;
    }

    /**
     * An unparseable id, or one missing from the registry, resolves to Items.f_42406_, so a
     * profile is always built, possibly with zero heal.
     */
    private static Item resolveItem(String id) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        if (location == null) {
            return Items.f_42406_;
        }
        return BuiltInRegistries.f_257033_.m_6612_(location).orElse(Items.f_42406_);
    }

    private static float readFoodValue(FoodProperties food, boolean nutrition) {
        initFoodReflection();
        Method method = nutrition ? nutritionMethod : saturationMethod;
        if (method == null) {
            return 0.0F;
        }
        try {
            Object value = method.invoke(food);
            // Accepts any Number result, so an int nutrition and a float saturation both convert.
            return value instanceof Number number ? number.floatValue() : 0.0F;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return 0.0F;
        }
    }

    private static void initFoodReflection() {
        if (foodReflectionInitialized) {
            return;
        }
        foodReflectionInitialized = true;
        nutritionMethod = findMethod("m_38744_", "getNutrition");
        saturationMethod = findMethod("m_38745_", "getSaturationModifier");
    }

    /**
     * Tries the SRG name Forge uses at run time, then the readable name. Returns null when
     * neither exists.
     */
    private static Method findMethod(String primaryName, String fallbackName) {
        try {
            return FoodProperties.class.getMethod(primaryName);
        } catch (NoSuchMethodException ignored) {
            try {
                return FoodProperties.class.getMethod(fallbackName);
            } catch (NoSuchMethodException ignoredAgain) {
                return null;
            }
        }
    }
}
