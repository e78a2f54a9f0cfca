/*
 * Stores icon width and height by id in a concurrent map. put ignores null or blank ids and
 * non-positive sizes, get falls back to 16 by 16 for unknown ids, and clear drops every entry.
 */
package com.valnera.superiortweaks.compat.ezactions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EzActionsVariableIconRegistry {
    private static final int DEFAULT_SIZE = 16;
    private static final Map<String, IconDimensions> DIMENSIONS_BY_ID = new ConcurrentHashMap<>();

    private EzActionsVariableIconRegistry() {
    }

    public static void clear() {
        DIMENSIONS_BY_ID.clear();
    }

    public static void put(String iconId, int width, int height) {
        if (iconId == null || iconId.isBlank() || width <= 0 || height <= 0) {
            return;
        }
        DIMENSIONS_BY_ID.put(iconId, new IconDimensions(width, height));
    }

    public static IconDimensions get(String iconId) {
        IconDimensions dimensions = DIMENSIONS_BY_ID.get(iconId);
        // The default record is built fresh on each miss and is never stored in the map.
        return dimensions != null ? dimensions : new IconDimensions(DEFAULT_SIZE, DEFAULT_SIZE);
    }

    public record IconDimensions(int width, int height) {
    }
}
