// Stand-in for Minecraft's block entity type, known by its id in the block entity type registry.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
}
