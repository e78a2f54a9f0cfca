// Stand-in for Minecraft's player abilities: whether the player builds in creative.
package net.minecraft.world.entity.player;

public class Abilities {
    // instabuild
    public boolean f_35937_;
}
