// Stand-in for Minecraft's entity anchor argument: the point of an entity something is measured from.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor {
        FEET, EYES
    }
}
