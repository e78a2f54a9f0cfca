// Stand-in for Mine Cells' Cell Crafter menu, opened on a Cell Crafter block entity.
package com.github.mim1q.minecells.screen.cellcrafter;

import com.github.mim1q.minecells.block.blockentity.CellCrafterBlockEntity;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class CellCrafterScreenHandler extends AbstractContainerMenu {
    public final CellCrafterBlockEntity blockEntity;

    public CellCrafterScreenHandler(int syncId, Inventory playerInventory, CellCrafterBlockEntity blockEntity) {
        super(syncId);
        this.blockEntity = blockEntity;
    }
}
