// Stand-in for Minecraft's synced menu data (a row of ints).
package net.minecraft.world.inventory;

public interface ContainerData {
}
