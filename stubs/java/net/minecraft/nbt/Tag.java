// Stand-in for Minecraft's NBT element.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;

    byte m_7060_();

    default String m_7916_() {
        return toString();
    }
}
