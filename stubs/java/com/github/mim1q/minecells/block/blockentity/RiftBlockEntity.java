// Stand-in for Mine Cells' rift block entity: counts the ticks it is given.
package com.github.mim1q.minecells.block.blockentity;

import com.github.mim1q.minecells.registry.MineCellsBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RiftBlockEntity extends BlockEntity {
    public int ticks;

    public RiftBlockEntity(BlockPos pos, BlockState state) {
        super(MineCellsBlockEntities.RIFT, pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, RiftBlockEntity blockEntity) {
        blockEntity.ticks++;
    }
}
