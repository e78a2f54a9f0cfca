// Stand-in for Mine Cells' doorway portal block entity: counts the updates of whether the client visited its target.
package com.github.mim1q.minecells.block.portal;

import com.github.mim1q.minecells.registry.MineCellsBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DoorwayPortalBlockEntity extends BlockEntity {
    public int clientVisitedUpdates;

    public DoorwayPortalBlockEntity(BlockPos pos, BlockState state) {
        super(MineCellsBlockEntities.DOORWAY, pos, state);
    }

    public void updateClientVisited() {
        clientVisitedUpdates++;
    }
}
