// Stand-in for Minecraft's resource command argument: an id read from the input and looked up in one registry.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ResourceArgument<T> {
    private final Registry<T> registry;

    public ResourceArgument(Registry<T> registry) {
        this.registry = registry;
    }

    public Holder.Reference<T> parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Reads up to the next space, where Minecraft reads only characters allowed in a resource
        // location.
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        ResourceLocation id = ResourceLocation.m_135820_(reader.getString().substring(start, reader.getCursor()));
        if (id == null) {
            throw new CommandSyntaxException("Invalid ID");
        }
        return registry.m_203636_(ResourceKey.m_135785_(registry.m_123023_(), id)).orElseThrow(
            () -> new CommandSyntaxException("Can't find element '" + id + "' of type '" + registry.m_123023_().m_135782_() + "'"));
    }
}
