// Stand-in for Minecraft's input constants: a physical key or mouse button, one object per type and code.
package com.mojang.blaze3d.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InputConstants {
    public enum Type {
        KEYSYM, MOUSE;

        private final Map<Integer, Key> keys = new ConcurrentHashMap<>();

        // getOrCreate
        public Key m_84895_(int value) {
            return keys.computeIfAbsent(value, code -> new Key(this, code));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public String toString() {
            return type + ":" + value;
        }
    }
}
