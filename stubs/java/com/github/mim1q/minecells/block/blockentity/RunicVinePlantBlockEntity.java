// Stand-in for Mine Cells' runic vine plant block entity: counts the ticks it is given.
package com.github.mim1q.minecells.block.blockentity;

import com.github.mim1q.minecells.registry.MineCellsBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RunicVinePlantBlockEntity extends BlockEntity {
    public int ticks;

    public RunicVinePlantBlockEntity(BlockPos pos, BlockState state) {
        super(MineCellsBlockEntities.RUNIC_VINE_PLANT, pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, RunicVinePlantBlockEntity blockEntity) {
        blockEntity.ticks++;
    }
}
