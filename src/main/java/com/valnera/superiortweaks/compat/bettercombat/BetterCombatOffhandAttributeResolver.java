/*
 * Computes an attribute's value as if the offhand stack's modifiers took the place of the
 * main-hand stack's, for attributes the allowlist accepts. resolve builds a key from the game
 * time, combo count, attribute id and both stack signatures, and returns the cached value when the
 * key is unchanged. Otherwise it reads both stacks' modifiers, through the Miapi extractor or the
 * stack's own m_41638_ map, and recomputes the value from the live AttributeInstance. The player's
 * cached entry is then replaced with the new result.
 */
package com.valnera.superiortweaks.compat.bettercombat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class BetterCombatOffhandAttributeResolver {

    /**
     * Stores only the last key and value per player, so alternating between two attributes at one
     * game time recomputes each time.
     */
    private static final Map<Player, Entry> CACHE = new WeakHashMap<>();

    private BetterCombatOffhandAttributeResolver() {
    }

    /**
     * Returns null when the attribute is not allowed or the player has no instance for it, which
     * leaves callers to use their own value.
     */
    public static Double resolve(Player player, Attribute attribute, int comboCount) {
        if (player == null || attribute == null || player.m_9236_() == null) {
            return null;
        }

        if (!BetterCombatOffhandAttributeAllowlist.isAllowed(attribute)) {
            return null;
        }

        Key key = Key.of(player, attribute, comboCount);
        Entry cached = CACHE.get(player);
        if (cached != null && cached.key().equals(key)) {
            return cached.value();
        }

        AttributeInstance live = player.m_21051_(attribute);
        if (live == null) {
            return null;
        }

        long gameTime = player.m_9236_().m_46467_();
        // The same game time is passed on so the Miapi raw-entry cache is shared by both stacks.
        List<AttributeModifier> mainhand = modifiers(player.m_21205_(), EquipmentSlot.MAINHAND, attribute, gameTime);
        // Both stacks are read for MAINHAND, so the offhand stack contributes the modifiers it
        // would give if held in the main hand.
        List<AttributeModifier> offhand = modifiers(player.m_21206_(), EquipmentSlot.MAINHAND, attribute, gameTime);
        double value = calculateOffhandValue(live, attribute, mainhand, offhand);
        CACHE.put(player, new Entry(key, value));
        return value;
    }

    private static List<AttributeModifier> modifiers(ItemStack stack, EquipmentSlot slot, Attribute attribute, long gameTime) {
        if (stack == null || stack.m_41619_()) {
            return List.of();
        }

        // Modular items go to the extractor, which returns already merged modifiers. Other items
        // use m_41638_ for the slot, narrowed to this attribute.
        if (BetterCombatMiapiSingleAttributeExtractor.canHandle(stack)) {
            return BetterCombatMiapiSingleAttributeExtractor.getModifiers(stack, slot, attribute, gameTime);
        }

        Collection<AttributeModifier> modifiers = stack.m_41638_(slot).get(attribute);
        if (modifiers == null || modifiers.isEmpty()) {
            return List.of();
        }

        // Returns a new list rather than the map's own collection.
        return new ArrayList<>(modifiers);
    }

    /**
     * Drops every live modifier whose UUID appears in either stack's list, then appends the
     * offhand list. Main-hand contributions are removed, and offhand ones count once even if the
     * live instance already held them.
     */
    private static double calculateOffhandValue(
            AttributeInstance live,
            Attribute attribute,
            Collection<AttributeModifier> mainhand,
            Collection<AttributeModifier> offhand) {
        List<AttributeModifier> modifiers = new ArrayList<>();
        List<UUID> replacedIds = new ArrayList<>(mainhand.size() + offhand.size());

        for (AttributeModifier modifier : mainhand) {
            replacedIds.add(modifier.m_22209_());
        }
        for (AttributeModifier modifier : offhand) {
            replacedIds.add(modifier.m_22209_());
        }

        // Example: live holds X from the main-hand item and Y from armor, the mainhand list has X,
        // and the offhand list has Z. The working set becomes Y, then Z.
        for (AttributeModifier modifier : live.m_22122_()) {
            if (!contains(replacedIds, modifier.m_22209_())) {
                modifiers.add(modifier);
            }
        }

        modifiers.addAll(offhand);

        // Order is additions, then (base + additions) * amount per MULTIPLY_BASE, then
        // * (1 + amount) per MULTIPLY_TOTAL. Base 1 with ADDITION 2, MULTIPLY_BASE 0.5 and
        // MULTIPLY_TOTAL 0.1 gives (3 + 1.5) * 1.1 = 4.95 before m_6740_.
        double base = live.m_22115_();
        double withAdditions = base;
        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                withAdditions += modifier.m_22218_();
            }
        }

        double withBaseMultipliers = withAdditions;
        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) {
                withBaseMultipliers += withAdditions * modifier.m_22218_();
            }
        }

        double result = withBaseMultipliers;
        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                result *= 1.0 + modifier.m_22218_();
            }
        }

        // The computed total passes through attribute.m_6740_ before it is cached and returned.
        return attribute.m_6740_(result);
    }

    private static boolean contains(List<UUID> ids, UUID id) {
        for (UUID candidate : ids) {
            if (candidate.equals(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Equality is by value across all five fields. comboCount is part of the key though the
     * calculation does not read it, so a new combo count forces a recomputation.
     */
    private record Key(
            long gameTime,
            int comboCount,
            ResourceLocation attributeId,
            BetterCombatStackSignature mainhand,
            BetterCombatStackSignature offhand
    ) {
        private static Key of(Player player, Attribute attribute, int comboCount) {
            return new Key(
                    player.m_9236_().m_46467_(),
                    comboCount,
                    BetterCombatOffhandAttributeAllowlist.attributeId(attribute),
                    BetterCombatStackSignature.of(player.m_21205_()),
                    BetterCombatStackSignature.of(player.m_21206_()));
        }
    }

    private record Entry(Key key, double value) {
    }
}
