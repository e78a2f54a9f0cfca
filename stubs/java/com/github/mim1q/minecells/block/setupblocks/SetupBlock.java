// Stand-in for Mine Cells' setup block, an entity block (its own ticker is not modelled).
package com.github.mim1q.minecells.block.setupblocks;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SetupBlock extends Block implements EntityBlock {
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return EntityBlock.super.m_142354_(level, state, type);
    }
}
