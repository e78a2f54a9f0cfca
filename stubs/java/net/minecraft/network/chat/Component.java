// Stand-in for Minecraft's chat component: literal or translatable text.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    String getString();

    static Component m_237113_(String text) {
        return () -> text;
    }

    // translatable: with no language loaded the text reads as its key
    static Component m_237115_(String key) {
        return () -> key;
    }

    // translatableWithFallback: with no language loaded the text reads as its fallback
    static Component m_264642_(String key, String fallback, Object... args) {
        return () -> fallback;
    }
}
