// Stand-in for Mine Cells' return stone block entity: counts the ticks it is given.
package com.github.mim1q.minecells.block.blockentity;

import com.github.mim1q.minecells.registry.MineCellsBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ReturnStoneBlockEntity extends BlockEntity {
    public int ticks;

    public ReturnStoneBlockEntity(BlockPos pos, BlockState state) {
        super(MineCellsBlockEntities.RETURN_STONE, pos, state);
    }

    public void tick(Level level, BlockPos pos, BlockState state) {
        ticks++;
    }
}
