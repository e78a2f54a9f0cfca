// Stand-in for Minecraft's key mapping: a named binding to a key, held down or clicked by the keyboard handler.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new ConcurrentHashMap<>();

    private final String name;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.m_84895_(keyCode);
        ALL.put(name, this);
    }

    /**
     * A press of key (KeyboardHandler calls this as the key goes down): every mapping bound to it counts a click.
     */
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : ALL.values()) {
            if (mapping.key == key) {
                mapping.clickCount++;
            }
        }
    }

    // set: every mapping bound to key goes down or up
    public static void m_90837_(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : ALL.values()) {
            if (mapping.key == key) {
                mapping.isDown = down;
            }
        }
    }

    // isDown
    public boolean m_90857_() {
        return isDown;
    }

    // getName: the translation key
    public String m_90860_() {
        return name;
    }

    public InputConstants.Key getKey() {
        return key;
    }
}
