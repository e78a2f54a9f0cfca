/*
 * Tests fixes for Mine Cells content on a running server. These cover density functions passed
 * through a visitor, how visitor failures reach the caller, block tickers for each Mine Cells
 * block entity, and where the cell crafter opens its menu. Each test boots the loader in its own
 * temporary directory and keeps the started server's level. The density tests call m_207456_ with
 * a RecordingVisitor, which logs each function it is handed, in order, and returns what its
 * mapping gives, so a test can check both what was visited and what came back.
 */
package com.valnera.superiortweaks.compat.minecells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.mim1q.minecells.block.BarrierControllerBlock;
import com.github.mim1q.minecells.block.CellCrafterBlock;
import com.github.mim1q.minecells.block.ReturnStoneBlock;
import com.github.mim1q.minecells.block.RiftBlock;
import com.github.mim1q.minecells.block.RunicVinePlantBlock;
import com.github.mim1q.minecells.block.SpawnerRuneBlock;
import com.github.mim1q.minecells.block.blockentity.BarrierControllerBlockEntity;
import com.github.mim1q.minecells.block.blockentity.CellCrafterBlockEntity;
import com.github.mim1q.minecells.block.blockentity.ReturnStoneBlockEntity;
import com.github.mim1q.minecells.block.blockentity.RiftBlockEntity;
import com.github.mim1q.minecells.block.blockentity.RunicVinePlantBlockEntity;
import com.github.mim1q.minecells.block.blockentity.SetupBlockEntity;
import com.github.mim1q.minecells.block.blockentity.SpawnerRuneBlockEntity;
import com.github.mim1q.minecells.block.portal.DoorwayPortalBlock;
import com.github.mim1q.minecells.block.portal.DoorwayPortalBlockEntity;
import com.github.mim1q.minecells.block.setupblocks.SetupBlock;
import com.github.mim1q.minecells.screen.cellcrafter.CellCrafterScreenHandler;
import com.github.mim1q.minecells.world.densityfunction.CliffDensityFunction;
import com.github.mim1q.minecells.world.densityfunction.RingDensityFunction;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MineCellsFixesTest {
    @TempDir
    Path gameDir;

    private ServerLevel level;

    @BeforeEach
    void startServer() {
        ModLoader.boot(gameDir);
        level = ModLoader.startServer().m_129783_();
    }

    /**
     * Records what it is handed and answers with whatever the mapping gives.
     */
    private static final class RecordingVisitor implements DensityFunction.Visitor {
        /**
         * Kept in call order, so tests can assert that a child is visited before its parent.
         */
        final List<DensityFunction> visited = new ArrayList<>();
        final Function<DensityFunction, DensityFunction> mapping;

        RecordingVisitor(Function<DensityFunction, DensityFunction> mapping) {
            this.mapping = mapping;
        }

        @Override
        public DensityFunction apply(DensityFunction function) {
            visited.add(function);
            return mapping.apply(function);
        }
    }

    @Test
    void densityFunctionsMapThroughTheVisitor() {
        RingDensityFunction ring = new RingDensityFunction();
        RingDensityFunction mappedRing = new RingDensityFunction();
        // Only the ring is swapped for mappedRing; every other function is returned unchanged.
        RecordingVisitor visitor = new RecordingVisitor(function -> function == ring ? mappedRing : function);
        // A ring has no children, so the visitor sees only the ring itself and its answer is
        // returned unchanged.
        assertSame(mappedRing, ring.m_207456_(visitor));
        assertEquals(List.of(ring), visitor.visited);
        // The bridge, not the function's own mapAll, calls the visitor: it refuses a null answer.
        assertThrows(IllegalStateException.class, () -> ring.m_207456_(new RecordingVisitor(function -> null)));

        // The cliff wraps the ring, so mapping visits the child first and then the rebuilt cliff:
        // two calls, ring then new cliff.
        CliffDensityFunction cliff = new CliffDensityFunction(8, true, 3, 1, 40, 90, 2.5D, Optional.of(ring));
        visitor.visited.clear();
        DensityFunction mappedCliff = cliff.m_207456_(visitor);
        assertEquals(2, visitor.visited.size());
        assertSame(ring, visitor.visited.get(0));
        assertSame(mappedCliff, visitor.visited.get(1));
        // The rebuilt cliff must equal one built with the same seven values and mappedRing as its
        // child.
        assertEquals(new CliffDensityFunction(8, true, 3, 1, 40, 90, 2.5D, Optional.of(mappedRing)), mappedCliff);

        // With no child, the visitor is called once, on a new copy that is equal to bare but is
        // not the same object.
        CliffDensityFunction bare = new CliffDensityFunction(4, false, 2, 0, 10, 20, 1.0D, Optional.empty());
        visitor.visited.clear();
        DensityFunction rebuilt = bare.m_207456_(visitor);
        assertEquals(List.of(rebuilt), visitor.visited);
        assertEquals(bare, rebuilt);
        assertNotSame(bare, rebuilt);
    }

    /**
     * Throws any throwable, checked ones included, without a throws clause where it is used,
     * because the cast to the erased type variable E is unchecked. The return type lets it sit in
     * a lambda that must give a DensityFunction.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> DensityFunction sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }

    @Test
    void visitorFailuresSurfaceAsTheBridgeReportsThem() {
        RingDensityFunction ring = new RingDensityFunction();
        IOException checked = new IOException("noise file");
        // A checked IOException thrown inside the visitor must reach the caller wrapped in an
        // IllegalStateException whose cause is that same exception.
        IllegalStateException wrapped = assertThrows(IllegalStateException.class,
                () -> ring.m_207456_(new RecordingVisitor(function -> sneakyThrow(checked))));
        assertSame(checked, wrapped.getCause());

        IllegalArgumentException unchecked = new IllegalArgumentException("bad function");
        // An unchecked exception must pass through unwrapped, as the same object.
        assertSame(unchecked, assertThrows(IllegalArgumentException.class,
                () -> ring.m_207456_(new RecordingVisitor(function -> sneakyThrow(unchecked)))));
    }

    @Test
    void blockTickersTickTheirBlockEntitiesOnTheServer() {
        // Each block entity gets its own x from 0 to 9 at y 64, so no two share a position.
        BarrierControllerBlockEntity barrier = new BarrierControllerBlockEntity(new BlockPos(0, 64, 0), new BarrierControllerBlock().m_49966_());
        CellCrafterBlockEntity crafter = new CellCrafterBlockEntity(new BlockPos(1, 64, 0), new CellCrafterBlock().m_49966_());
        DoorwayPortalBlockEntity doorway = new DoorwayPortalBlockEntity(new BlockPos(2, 64, 0), new DoorwayPortalBlock().m_49966_());
        ReturnStoneBlockEntity returnStone = new ReturnStoneBlockEntity(new BlockPos(3, 64, 0), new ReturnStoneBlock().m_49966_());
        RiftBlockEntity rift = new RiftBlockEntity(new BlockPos(4, 64, 0), new RiftBlock().m_49966_());
        RunicVinePlantBlockEntity vine = new RunicVinePlantBlockEntity(new BlockPos(5, 64, 0), new RunicVinePlantBlock().m_49966_());
        SetupBlockEntity setup = new SetupBlockEntity(new BlockPos(6, 64, 0), new SetupBlock().m_49966_());
        SpawnerRuneBlockEntity rune = new SpawnerRuneBlockEntity(new BlockPos(7, 64, 0), new SpawnerRuneBlock().m_49966_());
        // A block entity of another type than its block's gets no ticker; the doorway's ticker, which
        // any type gets, leaves other block entities alone.
        RiftBlockEntity misplaced = new RiftBlockEntity(new BlockPos(8, 64, 0), new SpawnerRuneBlock().m_49966_());
        RiftBlockEntity inDoorway = new RiftBlockEntity(new BlockPos(9, 64, 0), new DoorwayPortalBlock().m_49966_());
        for (var blockEntity : List.of(barrier, crafter, doorway, returnStone, rift, vine, setup, rune, misplaced, inDoorway)) {
            // Every block entity is handed to the level through m_151523_ before any tick runs.
            level.m_151523_(blockEntity);
        }

        // Forty server ticks, so an entity that is ticked once per tick ends with a counter of
        // exactly 40.
        for (int tick = 1; tick <= 40; tick++) {
            ModLoader.tickServer();
        }

        // The doorway is left out because its counter only grows on some game times; misplaced and
        // inDoorway are checked for 0 below.
        for (int ticks : new int[] {barrier.ticks, crafter.ticks, returnStone.ticks, rift.ticks, vine.ticks, setup.ticks, rune.ticks}) {
            assertEquals(40, ticks);
        }
        assertEquals(0, misplaced.ticks);
        assertEquals(0, inDoorway.ticks);
        // The doorway updates on game times that are multiples of 40 only.
        assertEquals(1, doorway.clientVisitedUpdates);
    }

    @Test
    void cellCrafterOpensItsMenuOnlyWhereItsBlockEntityIs() {
        CellCrafterBlock block = new CellCrafterBlock();
        BlockPos pos = new BlockPos(0, 64, 0);
        CellCrafterBlockEntity crafter = new CellCrafterBlockEntity(pos, block.m_49966_());
        level.m_151523_(crafter);
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Crafter"));
        ModLoader.login(player);

        // Opening the provider from the crafter's position must give a present result and leave a
        // CellCrafterScreenHandler in f_36096_, bound to that very block entity.
        assertTrue(player.m_5893_(block.m_7246_(block.m_49966_(), level, pos)).isPresent());
        CellCrafterScreenHandler menu = assertInstanceOf(CellCrafterScreenHandler.class, player.f_36096_);
        assertSame(crafter, menu.blockEntity);

        // No provider one block above, where there is no block entity, and none at otherPos, where
        // the block entity is a rift rather than a cell crafter.
        assertNull(block.m_7246_(block.m_49966_(), level, new BlockPos(0, 65, 0)));
        BlockPos otherPos = new BlockPos(1, 64, 0);
        level.m_151523_(new RiftBlockEntity(otherPos, block.m_49966_()));
        assertNull(block.m_7246_(block.m_49966_(), level, otherPos));
    }
}
