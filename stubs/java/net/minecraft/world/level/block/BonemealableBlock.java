// Stand-in for Minecraft's bonemealable block (the random source left out).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface BonemealableBlock {
    // isValidBonemealTarget
    boolean m_7370_(Level level, BlockPos pos, BlockState state, boolean isClient);

    // performBonemeal
    void m_214148_(ServerLevel level, BlockPos pos, BlockState state);
}
