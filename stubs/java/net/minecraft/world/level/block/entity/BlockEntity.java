// Stand-in for Minecraft's block entity: its type, position and block state.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Concrete in this stub, unlike Minecraft's abstract BlockEntity, and holds no level.
 */
public class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos worldPosition;
    private final BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos;
        this.blockState = state;
    }

    // getType
    public BlockEntityType<?> m_58903_() {
        return type;
    }

    // getBlockPos
    public BlockPos m_58899_() {
        return worldPosition;
    }

    // getBlockState
    public BlockState m_58900_() {
        return blockState;
    }
}
