// Stand-in for Mine Cells' barrier controller block entity: counts the ticks it is given.
package com.github.mim1q.minecells.block.blockentity;

import com.github.mim1q.minecells.registry.MineCellsBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BarrierControllerBlockEntity extends BlockEntity {
    public int ticks;

    public BarrierControllerBlockEntity(BlockPos pos, BlockState state) {
        super(MineCellsBlockEntities.BARRIER_CONTROLLER, pos, state);
    }

    public void tick(Level level, BlockPos pos, BlockState state) {
        ticks++;
    }
}
