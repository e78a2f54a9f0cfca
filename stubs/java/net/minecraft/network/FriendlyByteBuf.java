// Stand-in for Minecraft's packet buffer: a growable byte buffer with the read/write calls used.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public FriendlyByteBuf writeByte(int value) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) value;
        return this;
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex " + readerIndex + " past writerIndex " + writerIndex);
        }
        return bytes[readerIndex++];
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte current;
        do {
            current = readByte();
            // There is no length cap here, whereas the game's VarInt read throws after five bytes.
            value |= (current & 127) << shift;
            shift += 7;
        } while ((current & 128) != 0);
        return value;
    }

    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        byte[] encoded = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(encoded.length);
        for (byte b : encoded) {
            writeByte(b);
        }
        return this;
    }

    public String m_130136_(int maxLength) {
        int length = m_130242_();
        if (length > maxLength * 3) {
            throw new IllegalArgumentException("The received encoded string buffer length is longer than maximum allowed");
        }
        String text = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("The received string length is longer than maximum allowed");
        }
        return text;
    }

    // writeItem: whether there is one, then the item's id, the count and the tag
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) {
            return writeBoolean(false);
        }
        writeBoolean(true);
        // The item is sent as its id string, whereas the game writes the registry's numeric id as
        // a VarInt.
        m_130072_(String.valueOf(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_())), 32767);
        writeByte(stack.m_41613_());
        // The tag is always sent here, whereas the game sends it only for damageable items or
        // items that ask to share it.
        writeTag(stack.m_41783_());
        return this;
    }

    public ItemStack readItem() {
        if (!readBoolean()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(m_130136_(32767))), readByte());
        stack.m_41751_((CompoundTag) readTag());
        return stack;
    }

    // NBT as its type then its payload; type 0 is no tag
    private void writeTag(Tag tag) {
        writeByte(tag == null ? 0 : tag.m_7060_());
        if (tag != null) {
            writePayload(tag);
        }
    }

    private void writePayload(Tag tag) {
        if (tag instanceof CompoundTag compound) {
            for (String key : compound.m_128431_()) {
                writeByte(compound.m_128423_(key).m_7060_());
                // Names are sent as VarInt-length UTF-8, not in the game's short-length modified
                // UTF-8.
                m_130072_(key, 32767);
                writePayload(compound.m_128423_(key));
            }
            writeByte(0);
        } else if (tag instanceof ListTag list) {
            writeByte(list.m_7264_());
            m_130130_(list.size());
            list.forEach(this::writePayload);
        } else if (tag instanceof NumericTag numeric) {
            // Every number takes eight bytes here, with floats widened to double, whereas the game
            // writes each type at its own width.
            long bits = tag.m_7060_() >= 5 ? Double.doubleToLongBits(numeric.m_7061_()) : numeric.m_7046_();
            writeInt((int) (bits >> 32));
            writeInt((int) bits);
        } else {
            m_130072_(tag.m_7916_(), 32767);
        }
    }

    /**
     * There is no size limit here, whereas the game caps a tag it reads at 2 MiB.
     */
    private Tag readTag() {
        byte type = readByte();
        return type == 0 ? null : readPayload(type);
    }

    private Tag readPayload(byte type) {
        if (type == 10) {
            CompoundTag compound = new CompoundTag();
            for (byte element = readByte(); element != 0; element = readByte()) {
                compound.m_128365_(m_130136_(32767), readPayload(element));
            }
            return compound;
        }
        if (type == 9) {
            byte element = readByte();
            ListTag list = new ListTag();
            for (int i = m_130242_(); i > 0; i--) {
                list.add(readPayload(element));
            }
            return list;
        }
        if (type == 8) {
            return new StringTag(m_130136_(32767));
        }
        long bits = (long) readInt() << 32 | readInt() & 0xFFFFFFFFL;
        // Each type keeps its own boxed number, as NumericTag compares them.
        Number value;
        if (type == 1) {
            value = (byte) bits;
        } else if (type == 2) {
            value = (short) bits;
        } else if (type == 3) {
            value = (int) bits;
        } else if (type == 4) {
            value = bits;
        } else if (type == 5) {
            value = (float) Double.longBitsToDouble(bits);
        } else {
            value = Double.longBitsToDouble(bits);
        }
        return new NumericTag(type, value);
    }

    public FriendlyByteBuf writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            writeByte(value >>> shift);
        }
        return this;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = value << 8 | readByte() & 255;
        }
        return value;
    }

    // isReadable: at least that many bytes are left to read
    public boolean isReadable(int size) {
        return writerIndex - readerIndex >= size;
    }
}
