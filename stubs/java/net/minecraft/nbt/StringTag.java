// Stand-in for Minecraft's NBT string element.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override
    public byte m_7060_() {
        return 8;
    }

    @Override
    public String m_7916_() {
        return value;
    }
}
