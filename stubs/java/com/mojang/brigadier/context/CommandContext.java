// Stand-in for Brigadier's command context.
package com.mojang.brigadier.context;

/**
 * Holds only the source, where Brigadier's context also carries arguments and input.
 */
public class CommandContext<S> {
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
