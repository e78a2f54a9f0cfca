// Stand-in for Minecraft's NBT compound: named elements, stored and read back by type.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() {
        return 10;
    }

    // getAllKeys
    public java.util.Set<String> m_128431_() {
        return tags.keySet();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /**
     * Type 99 matches any numeric element, as in the game.
     */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) {
            return false;
        }
        int id = tag.m_7060_();
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    // get
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    // put
    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    // isEmpty
    public boolean m_128456_() {
        return tags.isEmpty();
    }

    // copy
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        // Only nested compounds are copied; a ListTag stays shared between the copy and the
        // original, whereas the game copies every element.
        tags.forEach((key, tag) -> copy.tags.put(key, tag instanceof CompoundTag compound ? compound.m_6426_() : tag));
        return copy;
    }

    public void m_128344_(String key, byte value) {
        tags.put(key, new NumericTag(1, value));
    }

    // putShort
    public void m_128376_(String key, short value) {
        tags.put(key, new NumericTag(2, value));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new NumericTag(3, value));
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new NumericTag(4, value));
    }

    public void m_128350_(String key, float value) {
        tags.put(key, new NumericTag(5, value));
    }

    public void m_128347_(String key, double value) {
        tags.put(key, new NumericTag(6, value));
    }

    public void m_128359_(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    // putBoolean
    public void m_128379_(String key, boolean value) {
        m_128344_(key, (byte) (value ? 1 : 0));
    }

    private NumericTag numeric(String key) {
        return m_128425_(key, 99) ? (NumericTag) tags.get(key) : new NumericTag(1, 0);
    }

    public byte m_128445_(String key) {
        return numeric(key).m_7063_();
    }

    public int m_128451_(String key) {
        return numeric(key).m_7047_();
    }

    public long m_128454_(String key) {
        return numeric(key).m_7046_();
    }

    public float m_128457_(String key) {
        return numeric(key).m_7057_();
    }

    public double m_128459_(String key) {
        return numeric(key).m_7061_();
    }

    // getBoolean
    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    // getCompound
    public CompoundTag m_128469_(String key) {
        return m_128425_(key, 10) ? (CompoundTag) tags.get(key) : new CompoundTag();
    }

    public String m_128461_(String key) {
        return m_128425_(key, 8) ? tags.get(key).m_7916_() : "";
    }

    public ListTag m_128437_(String key, int elementType) {
        if (m_128425_(key, 9)) {
            ListTag list = (ListTag) tags.get(key);
            if (list.isEmpty() || list.m_7264_() == elementType) {
                return list;
            }
        }
        return new ListTag();
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag compound && tags.equals(compound.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Prints as a Java map, such as {a=1}, not in the game's SNBT form, such as {a:1b}.
        return tags.toString();
    }
}
