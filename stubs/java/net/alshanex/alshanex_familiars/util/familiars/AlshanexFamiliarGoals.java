// Stand-in for Alshanex's Familiars' familiar goals: the Druid's bonemeal goal.
package net.alshanex.alshanex_familiars.util.familiars;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class AlshanexFamiliarGoals {
    private AlshanexFamiliarGoals() {
    }

    public static class ApplyBonemealGoal {
        /**
         * Grows the block at pos as bone meal does; true when it was a valid target.
         */
        public boolean applyBonemeal(Level level, BlockPos pos, Player player) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60734_() instanceof BonemealableBlock growable && growable.m_7370_(level, pos, state, level.m_5776_())) {
                if (level instanceof ServerLevel serverLevel) {
                    growable.m_214148_(serverLevel, pos, state);
                }
                return true;
            }
            return false;
        }
    }
}
