// Stand-in for Minecraft's numeric NBT elements: byte, short, int, long, float and double, by type id.
package net.minecraft.nbt;

import java.util.Objects;

public class NumericTag implements Tag {
    private final byte type;
    private final Number value;

    public NumericTag(int type, Number value) {
        this.type = (byte) type;
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return type;
    }

    // getAsInt
    public int m_7047_() {
        // Float and double values are truncated toward zero here (-1.5 gives -1), whereas the
        // game's float and double tags floor them (-2).
        return value.intValue();
    }

    // getAsLong
    public long m_7046_() {
        return value.longValue();
    }

    // getAsDouble
    public double m_7061_() {
        return value.doubleValue();
    }

    // getAsFloat
    public float m_7057_() {
        return value.floatValue();
    }

    // getAsByte
    public byte m_7063_() {
        return value.byteValue();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NumericTag numeric && numeric.type == type && numeric.value.equals(value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
