/*
 * A fixed table of tracked keys in insertion order, filled once in the static block. Every lookup
 * normalizes the id first, so callers may pass any letter case or surrounding spaces. The client
 * matches each entry to a key mapping by its translation key. all and ids give callers the table
 * without letting them change it.
 */
package com.valnera.superiortweaks.input;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TrackedKeyRegistry {
    /**
     * LinkedHashMap keeps registration order, which sets the iteration order of all and ids, and
     * so the order in which the client polls keys.
     */
    private static final Map<String, TrackedKey> KEYS = new LinkedHashMap<>();

    static {
        register("minecraft:jump", "key.jump");
        register("minecraft:sprint", "key.sprint");
        register("minecraft:sneak", "key.sneak");
        register("minecraft:attack", "key.attack");
        register("minecraft:use", "key.use");
        register("minecraft:forward", "key.forward");
        register("minecraft:back", "key.back");
        register("minecraft:left", "key.left");
        register("minecraft:right", "key.right");
        register("minecraft:inventory", "key.inventory");
        register("minecraft:drop", "key.drop");
        register("minecraft:swap_offhand", "key.swapOffhand");
        // The client tracks these only if some key mapping has the matching translation key;
        // otherwise it skips them each tick.
        register("superior:ability_slot_1", "key.kubejs.hKeySpecial");
        register("superior:ability_slot_2", "key.kubejs.jKeySpecial");
        register("superior:ability_slot_3", "key.kubejs.gKeySpecial");
        register("superior:ability_slot_4", "key.kubejs.kKeySpecial");
        register("superior:ability_slot_5", "key.kubejs.lKeySpecial");
    }

    private TrackedKeyRegistry() {
    }

    private static void register(String id, String translationKey) {
        String normalizedId = normalizeKeyId(id);
        // Registering the same normalized id twice replaces the earlier entry.
        KEYS.put(normalizedId, new TrackedKey(normalizedId, translationKey));
    }

    public static String normalizeKeyId(String keyId) {
        // Null is normalized instead of throwing, so get and isTracked accept null.
        if (keyId == null) {
            return "";
        }
        // For example, " Minecraft:Jump " becomes "minecraft:jump"; Locale.ROOT keeps case folding
        // independent of the user's locale.
        return keyId.trim().toLowerCase(Locale.ROOT);
    }

    public static TrackedKey get(String keyId) {
        return KEYS.get(normalizeKeyId(keyId));
    }

    public static boolean isTracked(String keyId) {
        return get(keyId) != null;
    }

    public static Collection<TrackedKey> all() {
        // This is a read-only view over the live values, not a copy.
        return Collections.unmodifiableCollection(KEYS.values());
    }

    public static List<String> ids() {
        // This is a snapshot copy of the ids in registration order.
        return List.copyOf(KEYS.keySet());
    }
}
