/*
 * Reads attribute modifiers from Miapi modular items by reflection and returns the ones for a
 * single slot and attribute, merged as each holder's flags ask. getModifiers checks canHandle,
 * then fetches the raw multimap entries from AttributeProperty.getAttributeModifiers. Those
 * entries are cached per stack signature for one game time. mergeRequestedAttribute filters the
 * entries by attribute and slot. It either keeps a modifier unchanged or groups it by UUID and
 * target operation for one of three merge helpers. When a Miapi class or method cannot be found,
 * the Reflection record holds nulls and canHandle returns false for every stack.
 */
package com.valnera.superiortweaks.compat.bettercombat;

import com.google.common.collect.Multimap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

public final class BetterCombatMiapiSingleAttributeExtractor {

    /**
     * Resolved once when the class loads. A missing class or method produces the all-null record
     * rather than an exception.
     */
    private static final Reflection REFLECTION = Reflection.create();
    /**
     * Shared static cache for the single game time held in rawEntryCacheGameTime. It is cleared
     * whenever a different time is requested, so it never mixes entries from two times.
     */
    private static final Map<BetterCombatStackSignature, List<? extends Map.Entry<?, ?>>> RAW_ENTRY_CACHE = new HashMap<>();
    private static long rawEntryCacheGameTime = Long.MIN_VALUE;

    private BetterCombatMiapiSingleAttributeExtractor() {
    }

    /**
     * Empty stacks, and items that are not instances of the ModularItem class, are left to the
     * caller's normal attribute path.
     */
    public static boolean canHandle(ItemStack stack) {
        return REFLECTION.available()
                && stack != null
                && !stack.m_41619_()
                && REFLECTION.isModularItem(stack.m_41720_());
    }

    /**
     * A reflective failure or a bad cast returns an empty list instead of propagating. The caller
     * then sees the item as having no modifiers for that attribute.
     */
    public static List<AttributeModifier> getModifiers(ItemStack stack, EquipmentSlot slot, Attribute attribute, long gameTime) {
        if (!canHandle(stack) || slot == null || attribute == null) {
            return List.of();
        }

        try {
            return mergeRequestedAttribute(rawEntries(stack, gameTime), slot, attribute);
        } catch (ReflectiveOperationException | ClassCastException ignored) {
            return List.of();
        }
    }

    private static List<? extends Map.Entry<?, ?>> rawEntries(ItemStack stack, long gameTime) throws ReflectiveOperationException {
        // Example: calls at times 50, 50 and 51 clear the cache on the first and third calls. The
        // second call reuses the first call's result when the signature matches.
        if (rawEntryCacheGameTime != gameTime) {
            RAW_ENTRY_CACHE.clear();
            rawEntryCacheGameTime = gameTime;
        }

        // Two stacks with equal item id, count, damage and tag identity share one cache entry.
        BetterCombatStackSignature signature = BetterCombatStackSignature.of(stack);
        List<? extends Map.Entry<?, ?>> cached = RAW_ENTRY_CACHE.get(signature);
        if (cached != null) {
            return cached;
        }

        // getAttributeModifiers is static, so it is invoked with a null receiver.
        Object raw = REFLECTION.getAttributeModifiers().invoke(null, stack);
        if (raw instanceof Multimap<?, ?> multimap) {
            // List.copyOf takes a snapshot, so later changes to the multimap do not reach the
            // cached list.
            List<? extends Map.Entry<?, ?>> entries = List.copyOf(multimap.entries());
            RAW_ENTRY_CACHE.put(signature, entries);
            return entries;
        }

        // A result that is not a Multimap is cached as empty, so the reflective call is not
        // repeated for this signature at this game time.
        List<Map.Entry<?, ?>> empty = List.of();
        RAW_ENTRY_CACHE.put(signature, empty);
        return empty;
    }

    private static List<AttributeModifier> mergeRequestedAttribute(
            Collection<? extends Map.Entry<?, ?>> entries,
            EquipmentSlot slot,
            Attribute attribute) throws ReflectiveOperationException {
        List<AttributeModifier> merged = new ArrayList<>();
        Map<UUID, List<AttributeModifier>> additive = new HashMap<>();
        Map<UUID, List<AttributeModifier>> multiplyBase = new HashMap<>();
        Map<UUID, List<AttributeModifier>> multiplyTotal = new HashMap<>();

        for (Map.Entry<?, ?> entry : entries) {
            // Compares keys by reference, so only the same Attribute object is accepted.
            if (entry.getKey() != attribute) {
                continue;
            }

            Object holder = entry.getValue();
            // Calling equals on slot also skips holders whose reflected slot is null.
            if (!slot.equals(REFLECTION.slot().invoke(holder))) {
                continue;
            }

            AttributeModifier modifier = (AttributeModifier) REFLECTION.attributeModifier().invoke(holder);
            if (modifier == null) {
                continue;
            }

            // Holders flagged seperateOnItem pass through unchanged. The rest are grouped by their
            // own UUID under the operation that mergeTo returns. A mergeTo value outside the three
            // operations drops the modifier.
            if ((boolean) REFLECTION.seperateOnItem().invoke(holder)) {
                merged.add(modifier);
            } else {
                AttributeModifier.Operation target = (AttributeModifier.Operation) REFLECTION.mergeTo().invoke(holder);
                if (target == AttributeModifier.Operation.ADDITION) {
                    additive.computeIfAbsent(modifier.m_22209_(), ignored -> new ArrayList<>()).add(modifier);
                } else if (target == AttributeModifier.Operation.MULTIPLY_BASE) {
                    multiplyBase.computeIfAbsent(modifier.m_22209_(), ignored -> new ArrayList<>()).add(modifier);
                } else if (target == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                    multiplyTotal.computeIfAbsent(modifier.m_22209_(), ignored -> new ArrayList<>()).add(modifier);
                }
            }
        }

        // Output order is the separate modifiers first, then at most one merged modifier per UUID
        // group for ADDITION, then MULTIPLY_BASE, then MULTIPLY_TOTAL. Within each kind, groups
        // follow HashMap iteration order.
        additive.forEach((uuid, modifiers) -> mergeToAddition(merged, uuid, attribute, modifiers));
        multiplyBase.forEach((uuid, modifiers) -> mergeToMultiplyBase(merged, uuid, attribute, modifiers));
        multiplyTotal.forEach((uuid, modifiers) -> mergeToMultiplyTotal(merged, uuid, attribute, modifiers));
        return merged;
    }

    /**
     * Folds the group into one ADDITION amount measured against the default from m_22082_. It
     * starts at that default, adds the ADDITION amounts, multiplies by 1 plus the summed
     * MULTIPLY_BASE amounts, multiplies by each MULTIPLY_TOTAL amount as a raw factor, and finally
     * subtracts the default. Example: default 1, ADDITION 2 and MULTIPLY_BASE 0.5 give (1 + 2) *
     * 1.5 = 4.5, and 4.5 - 1 = 3.5.
     */
    private static void mergeToAddition(List<AttributeModifier> output, UUID uuid, Attribute attribute, Collection<AttributeModifier> modifiers) {
        double value = attribute.m_22082_();
        double multiply = 1.0;
        boolean hasValue = false;

        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                value += modifier.m_22218_();
                hasValue = true;
            } else if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) {
                multiply += modifier.m_22218_();
            }
        }

        value *= multiply;

        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                value *= modifier.m_22218_();
            }
        }

        value -= attribute.m_22082_();
        // A zero result is still emitted when any ADDITION member was present. A NaN result is
        // never emitted.
        if ((value != 0.0 || hasValue) && !Double.isNaN(value)) {
            output.add(new AttributeModifier(uuid, "generic.miapi." + attribute.m_22087_(), value, AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * Sums the MULTIPLY_BASE amounts, then compounds each MULTIPLY_TOTAL amount as (1 + m)(1 + t)
     * - 1. Example: base amounts 0.2 and 0.3 give 0.5, and a total of 0.1 then gives 1.5 * 1.1 - 1
     * = 0.65. ADDITION members are ignored, and a group with no base or total members emits 0.0.
     */
    private static void mergeToMultiplyBase(List<AttributeModifier> output, UUID uuid, Attribute attribute, Collection<AttributeModifier> modifiers) {
        double multiply = 0.0;

        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) {
                multiply += modifier.m_22218_();
            }
        }

        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                multiply = (multiply + 1.0) * (modifier.m_22218_() + 1.0) - 1.0;
            }
        }

        if (!Double.isNaN(multiply)) {
            output.add(new AttributeModifier(uuid, "generic.miapi." + attribute.m_22087_(), multiply, AttributeModifier.Operation.MULTIPLY_BASE));
        }
    }

    /**
     * Multiplies the MULTIPLY_TOTAL amounts together, starting from 1.0, so amounts 2 and 0.5 give
     * 1.0. Other operations are ignored, and a group with no total members still emits 1.0.
     */
    private static void mergeToMultiplyTotal(List<AttributeModifier> output, UUID uuid, Attribute attribute, Collection<AttributeModifier> modifiers) {
        double multiply = 1.0;

        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                multiply *= modifier.m_22218_();
            }
        }

        if (!Double.isNaN(multiply)) {
            output.add(new AttributeModifier(uuid, "generic.miapi." + attribute.m_22087_(), multiply, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    private record Reflection(
            Class<?> modularItem,
            Method getAttributeModifiers,
            Method attributeModifier,
            Method slot,
            Method seperateOnItem,
            Method mergeTo
    ) {
        /**
         * Looks up the three Miapi classes by name and five methods on them. getMethod finds
         * public methods only.
         */
        private static Reflection create() {
            try {
                Class<?> modularItem = Class.forName("smartin.miapi.item.modular.ModularItem");
                Class<?> attributeProperty = Class.forName("smartin.miapi.modules.properties.AttributeProperty");
                Class<?> holder = Class.forName("smartin.miapi.modules.properties.AttributeProperty$EntityAttributeModifierHolder");

                return new Reflection(
                        modularItem,
                        attributeProperty.getMethod("getAttributeModifiers", ItemStack.class),
                        holder.getMethod("attributeModifier"),
                        holder.getMethod("slot"),
                        holder.getMethod("seperateOnItem"),
                        holder.getMethod("mergeTo"));
            } catch (ClassNotFoundException | NoSuchMethodException ignored) {
                // Any missing class or method leaves every field null. available() then reports
                // false, and canHandle stops before isModularItem would dereference the null
                // class.
                return new Reflection(null, null, null, null, null, null);
            }
        }

        private boolean available() {
            return this.modularItem != null;
        }

        private boolean isModularItem(Object item) {
            return this.modularItem.isInstance(item);
        }
    }
}
