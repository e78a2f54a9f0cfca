// Stand-in for Minecraft's NBT dynamic ops.
package net.minecraft.nbt;

import java.util.stream.Stream;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps f_128958_ = new NbtOps();

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag string ? DataResult.success(string.value()) : DataResult.error("Not a string");
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        // Only a ListTag streams here, whereas the game also streams array tags.
        return input instanceof ListTag list ? DataResult.success(list.stream()) : DataResult.error("Not a list: " + input);
    }
}
