// Stand-in for Minecraft's holder lookup: only its provider type is named here.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
