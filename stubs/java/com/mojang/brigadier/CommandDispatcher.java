// Stand-in for Brigadier's command dispatcher: literal trees only, words split on spaces.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>(null, source -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Brigadier's execute does not strip a leading slash (Minecraft does that before
        // dispatching), but this stub accepts input either way.
        String command = input.startsWith("/") ? input.substring(1) : input;
        CommandNode<S> node = root;
        // Only literal words are matched, split on runs of spaces, where Brigadier would also
        // parse argument nodes and follow redirects.
        for (String word : command.trim().split(" +")) {
            CommandNode<S> child = node.getChild(word);
            // A missing node and one the source may not use fail alike, as in Brigadier.
            if (child == null || !child.canUse(source)) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            node = child;
        }
        if (node == root || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
