// Stand-in for Mine Cells' setup block block entity: counts the ticks it is given.
package com.github.mim1q.minecells.block.blockentity;

import com.github.mim1q.minecells.registry.MineCellsBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SetupBlockEntity extends BlockEntity {
    public int ticks;

    public SetupBlockEntity(BlockPos pos, BlockState state) {
        super(MineCellsBlockEntities.SETUP_BLOCK, pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SetupBlockEntity blockEntity) {
        blockEntity.ticks++;
    }
}
