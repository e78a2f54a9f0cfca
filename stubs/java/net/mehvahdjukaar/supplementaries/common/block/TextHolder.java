// Stand-in for Supplementaries' text holder: a fixed number of text lines, loaded from NBT through a codec.
package net.mehvahdjukaar.supplementaries.common.block;

import java.util.List;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class TextHolder {
    private final int lines;
    private Component[] messages;
    private Component[] filteredMessages;

    public TextHolder(int lines) {
        this.lines = lines;
        this.messages = new Component[lines];
        this.filteredMessages = messages;
    }

    // A list of exactly `lines` strings.
    private static Codec<Component[]> compCodec(int lines) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<Component[], T>> decode(DynamicOps<T> ops, T input) {
                List<T> elements = ops.getStream(input).result().map(stream -> stream.toList()).orElse(null);
                if (elements == null || elements.size() != lines) {
                    return DataResult.error("Expected " + lines + " lines");
                }
                Component[] decoded = new Component[lines];
                for (int i = 0; i < lines; i++) {
                    String text = ops.getStringValue(elements.get(i)).result().orElse(null);
                    if (text == null) {
                        return DataResult.error("Line " + i + " is not text");
                    }
                    decoded[i] = Component.m_237113_(text);
                }
                return DataResult.success(new Pair<>(decoded, input));
            }
        };
    }

    public void load(CompoundTag tag, Level level, BlockPos pos) {
        if (!tag.m_128441_("TextHolder")) {
            return;
        }
        CompoundTag compound = tag.m_128469_("TextHolder");
        messages = compCodec(lines).decode(NbtOps.f_128958_, compound.m_128423_("message")).result().orElseThrow().getFirst();
        filteredMessages = compound.m_128441_("filtered_message")
            ? compCodec(lines).decode(NbtOps.f_128958_, compound.m_128423_("filtered_message")).result().orElseThrow().getFirst()
            : messages;
    }

    public Component getMessage(int line, boolean filtered) {
        return (filtered ? filteredMessages : messages)[line];
    }
}
