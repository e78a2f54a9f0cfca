// Stand-in for Minecraft's block, with its default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultBlockState = new BlockState(this);

    // defaultBlockState
    public final BlockState m_49966_() {
        return defaultBlockState;
    }
}
