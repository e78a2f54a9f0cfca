// Stand-in for Mine Cells' block entity types, registered under their ids.
package com.github.mim1q.minecells.registry;

import com.github.mim1q.minecells.block.blockentity.BarrierControllerBlockEntity;
import com.github.mim1q.minecells.block.blockentity.CellCrafterBlockEntity;
import com.github.mim1q.minecells.block.blockentity.ReturnStoneBlockEntity;
import com.github.mim1q.minecells.block.blockentity.RiftBlockEntity;
import com.github.mim1q.minecells.block.blockentity.RunicVinePlantBlockEntity;
import com.github.mim1q.minecells.block.blockentity.SetupBlockEntity;
import com.github.mim1q.minecells.block.blockentity.SpawnerRuneBlockEntity;
import com.github.mim1q.minecells.block.portal.DoorwayPortalBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class MineCellsBlockEntities {
    public static final BlockEntityType<BarrierControllerBlockEntity> BARRIER_CONTROLLER = register("barrier_controller");
    public static final BlockEntityType<CellCrafterBlockEntity> CELL_CRAFTER = register("cell_crafter");
    public static final BlockEntityType<DoorwayPortalBlockEntity> DOORWAY = register("doorway");
    public static final BlockEntityType<ReturnStoneBlockEntity> RETURN_STONE = register("return_stone");
    public static final BlockEntityType<RiftBlockEntity> RIFT = register("rift");
    public static final BlockEntityType<RunicVinePlantBlockEntity> RUNIC_VINE_PLANT = register("runic_vine_plant");
    public static final BlockEntityType<SetupBlockEntity> SETUP_BLOCK = register("setup_block_entity");
    public static final BlockEntityType<SpawnerRuneBlockEntity> SPAWNER_RUNE = register("spawner_rune");

    private MineCellsBlockEntities() {
    }

    /**
     * Each type is created bare, without the block entity factory and set of valid blocks from
     * which Minecraft builds its block entity types.
     */
    private static <T extends BlockEntity> BlockEntityType<T> register(String id) {
        BlockEntityType<T> type = new BlockEntityType<>();
        BuiltInRegistries.f_257049_.m_255290_(ResourceKey.m_135785_(Registries.f_256922_, new ResourceLocation("minecells", id)), type);
        return type;
    }
}
