// Stand-in for Minecraft's chat component: literal or translatable text.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component m_237113_(String text) {
        return () -> text;
    }

    // translatable: with no language loaded the text reads as its key
    static Component m_237115_(String key) {
        return () -> key;
    }
}
