// Stand-in for Minecraft's access to the level and place a menu was opened at.
package net.minecraft.world.inventory;

public interface ContainerLevelAccess {
}
