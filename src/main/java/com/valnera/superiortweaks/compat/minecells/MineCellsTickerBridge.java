/*
 * Supplies block entity tickers for blocks whose classes are named by string constants, each
 * ticker delegating to a tick or update method found by name through method handles. tickerFor
 * picks a ticker by walking the block's class chain for a matching class name and, in all but one
 * case, also checking the registry id of the requested block entity type. The block entity classes
 * and method handles are resolved during static initialization, so a missing class or method makes
 * initializing this class fail. The tickers are stateless shared instances that forward each tick
 * to their handle.
 */
package com.valnera.superiortweaks.compat.minecells;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class MineCellsTickerBridge {
    /**
     * Block class names are only compared as strings against a block's class chain in
     * hasClassOrSuperclass; they are never loaded.
     */
    private static final String BARRIER_CONTROLLER_BLOCK =
            "com.github.mim1q.minecells.block.BarrierControllerBlock";

    private static final String CELL_CRAFTER_BLOCK =
            "com.github.mim1q.minecells.block.CellCrafterBlock";

    private static final String DOORWAY_PORTAL_BLOCK =
            "com.github.mim1q.minecells.block.portal.DoorwayPortalBlock";

    private static final String RETURN_STONE_BLOCK =
            "com.github.mim1q.minecells.block.ReturnStoneBlock";

    private static final String RIFT_BLOCK =
            "com.github.mim1q.minecells.block.RiftBlock";

    private static final String RUNIC_VINE_PLANT_BLOCK =
            "com.github.mim1q.minecells.block.RunicVinePlantBlock";

    private static final String SETUP_BLOCK =
            "com.github.mim1q.minecells.block.setupblocks.SetupBlock";

    private static final String SPAWNER_RUNE_BLOCK =
            "com.github.mim1q.minecells.block.SpawnerRuneBlock";

    /**
     * Unlike the block names, these block entity class names are loaded with Class.forName during
     * static initialization to resolve the handles below.
     */
    private static final String BARRIER_CONTROLLER_BE =
            "com.github.mim1q.minecells.block.blockentity.BarrierControllerBlockEntity";

    private static final String CELL_CRAFTER_BE =
            "com.github.mim1q.minecells.block.blockentity.CellCrafterBlockEntity";

    private static final String DOORWAY_PORTAL_BE =
            "com.github.mim1q.minecells.block.portal.DoorwayPortalBlockEntity";

    private static final String RETURN_STONE_BE =
            "com.github.mim1q.minecells.block.blockentity.ReturnStoneBlockEntity";

    private static final String RIFT_BE =
            "com.github.mim1q.minecells.block.blockentity.RiftBlockEntity";

    private static final String RUNIC_VINE_PLANT_BE =
            "com.github.mim1q.minecells.block.blockentity.RunicVinePlantBlockEntity";

    private static final String SETUP_BLOCK_BE =
            "com.github.mim1q.minecells.block.blockentity.SetupBlockEntity";

    private static final String SPAWNER_RUNE_BE =
            "com.github.mim1q.minecells.block.blockentity.SpawnerRuneBlockEntity";

    /**
     * Registry ids the requested block entity type must have; the doorway portal has none because
     * its ticker is chosen by block class alone.
     */
    private static final ResourceLocation BARRIER_CONTROLLER_TYPE =
            minecellsId("barrier_controller");

    private static final ResourceLocation CELL_CRAFTER_TYPE =
            minecellsId("cell_crafter");

    private static final ResourceLocation RETURN_STONE_TYPE =
            minecellsId("return_stone");

    private static final ResourceLocation RIFT_TYPE =
            minecellsId("rift");

    private static final ResourceLocation RUNIC_VINE_PLANT_TYPE =
            minecellsId("runic_vine_plant");

    private static final ResourceLocation SETUP_BLOCK_TYPE =
            minecellsId("setup_block_entity");

    private static final ResourceLocation SPAWNER_RUNE_TYPE =
            minecellsId("spawner_rune");

    /**
     * Instance ticks are bound as tick(Level, BlockPos, BlockState) returning void, so each handle
     * takes the block entity as its first argument.
     */
    private static final MethodHandle BARRIER_CONTROLLER_TICK =
            findInstanceTick(BARRIER_CONTROLLER_BE);

    private static final MethodHandle CELL_CRAFTER_TICK =
            findInstanceTick(CELL_CRAFTER_BE);

    /**
     * A public no-argument void method, called only from the doorway ticker below.
     */
    private static final MethodHandle DOORWAY_UPDATE_CLIENT_VISITED =
            findNoArgVirtual(DOORWAY_PORTAL_BE, "updateClientVisited");

    private static final MethodHandle RETURN_STONE_TICK =
            findInstanceTick(RETURN_STONE_BE);

    /**
     * Static ticks take the block entity last, with that parameter typed as the block entity's own
     * class rather than BlockEntity.
     */
    private static final MethodHandle RIFT_TICK =
            findStaticTick(RIFT_BE);

    private static final MethodHandle RUNIC_VINE_PLANT_TICK =
            findStaticTick(RUNIC_VINE_PLANT_BE);

    private static final MethodHandle SETUP_BLOCK_TICK =
            findStaticTick(SETUP_BLOCK_BE);

    private static final MethodHandle SPAWNER_RUNE_TICK =
            findInstanceTick(SPAWNER_RUNE_BE);

    /**
     * Each ticker is typed for BlockEntity so tickerFor can cast it to a ticker for any type; the
     * actual class check happens when the handle casts its argument.
     */
    private static final BlockEntityTicker<BlockEntity> BARRIER_CONTROLLER_TICKER =
            new BlockEntityTicker<>() {
                @Override
                public void m_155252_(
                        Level level,
                        BlockPos pos,
                        BlockState state,
                        BlockEntity blockEntity
                ) {
                    invokeInstanceTicker(
                            BARRIER_CONTROLLER_TICK,
                            level,
                            pos,
                            state,
                            blockEntity
                    );
                }
            };

    private static final BlockEntityTicker<BlockEntity> CELL_CRAFTER_TICKER =
            new BlockEntityTicker<>() {
                @Override
                public void m_155252_(
                        Level level,
                        BlockPos pos,
                        BlockState state,
                        BlockEntity blockEntity
                ) {
                    invokeInstanceTicker(
                            CELL_CRAFTER_TICK,
                            level,
                            pos,
                            state,
                            blockEntity
                    );
                }
            };

    private static final BlockEntityTicker<BlockEntity> DOORWAY_PORTAL_TICKER =
            new BlockEntityTicker<>() {
                @Override
                public void m_155252_(
                        Level level,
                        BlockPos pos,
                        BlockState state,
                        BlockEntity blockEntity
                ) {
                    // Runs only when level.m_46467_() is a multiple of 40, for example at 0, 40
                    // and 80 but not 41. Because tickerFor hands out this ticker without a type id
                    // check, the block entity's class chain is tested here, and other block
                    // entities are skipped instead of failing the handle's cast.
                    if (level.m_46467_() % 40 == 0 && hasClassOrSuperclass(blockEntity, DOORWAY_PORTAL_BE)) {
                        invokeNoArg(DOORWAY_UPDATE_CLIENT_VISITED, blockEntity);
                    }
                }
            };

    private static final BlockEntityTicker<BlockEntity> RETURN_STONE_TICKER =
            new BlockEntityTicker<>() {
                @Override
                public void m_155252_(
                        Level level,
                        BlockPos pos,
                        BlockState state,
                        BlockEntity blockEntity
                ) {
                    invokeInstanceTicker(
                            RETURN_STONE_TICK,
                            level,
                            pos,
                            state,
                            blockEntity
                    );
                }
            };

    private static final BlockEntityTicker<BlockEntity> RIFT_TICKER =
            new BlockEntityTicker<>() {
                @Override
                public void m_155252_(
                        Level level,
                        BlockPos pos,
                        BlockState state,
                        BlockEntity blockEntity
                ) {
                    // Passes level, position, state and block entity in the order of the static
                    // tick signature.
                    invokeStaticTicker(
                            RIFT_TICK,
                            level,
                            pos,
                            state,
                            blockEntity
                    );
                }
            };

    private static final BlockEntityTicker<BlockEntity> RUNIC_VINE_PLANT_TICKER =
            new BlockEntityTicker<>() {
                @Override
                public void m_155252_(
                        Level level,
                        BlockPos pos,
                        BlockState state,
                        BlockEntity blockEntity
                ) {
                    invokeStaticTicker(
                            RUNIC_VINE_PLANT_TICK,
                            level,
                            pos,
                            state,
                            blockEntity
                    );
                }
            };

    private static final BlockEntityTicker<BlockEntity> SETUP_BLOCK_TICKER =
            new BlockEntityTicker<>() {
                @Override
                public void m_155252_(
                        Level level,
                        BlockPos pos,
                        BlockState state,
                        BlockEntity blockEntity
                ) {
                    invokeStaticTicker(
                            SETUP_BLOCK_TICK,
                            level,
                            pos,
                            state,
                            blockEntity
                    );
                }
            };

    private static final BlockEntityTicker<BlockEntity> SPAWNER_RUNE_TICKER =
            new BlockEntityTicker<>() {
                @Override
                public void m_155252_(
                        Level level,
                        BlockPos pos,
                        BlockState state,
                        BlockEntity blockEntity
                ) {
                    invokeInstanceTicker(
                            SPAWNER_RUNE_TICK,
                            level,
                            pos,
                            state,
                            blockEntity
                    );
                }
            };

    private MineCellsTickerBridge() {
    }

    /**
     * Checks run in the order written and the first match wins. Every case except the doorway
     * portal needs both the block class and the type's registry id to match, so a matching block
     * paired with another type falls through, and null is returned when nothing matches. The
     * unchecked casts hold because each ticker accepts any BlockEntity.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> BlockEntityTicker<T> tickerFor(
            Block block,
            BlockEntityType<T> type
    ) {
        if (hasClassOrSuperclass(block, BARRIER_CONTROLLER_BLOCK)
                && hasTypeId(type, BARRIER_CONTROLLER_TYPE)) {
            return (BlockEntityTicker<T>) BARRIER_CONTROLLER_TICKER;
        }

        if (hasClassOrSuperclass(block, CELL_CRAFTER_BLOCK)
                && hasTypeId(type, CELL_CRAFTER_TYPE)) {
            return (BlockEntityTicker<T>) CELL_CRAFTER_TICKER;
        }

        // Matches on block class alone, for any block entity type.
        if (hasClassOrSuperclass(block, DOORWAY_PORTAL_BLOCK)) {
            return (BlockEntityTicker<T>) DOORWAY_PORTAL_TICKER;
        }

        if (hasClassOrSuperclass(block, RETURN_STONE_BLOCK)
                && hasTypeId(type, RETURN_STONE_TYPE)) {
            return (BlockEntityTicker<T>) RETURN_STONE_TICKER;
        }

        if (hasClassOrSuperclass(block, RIFT_BLOCK)
                && hasTypeId(type, RIFT_TYPE)) {
            return (BlockEntityTicker<T>) RIFT_TICKER;
        }

        if (hasClassOrSuperclass(block, RUNIC_VINE_PLANT_BLOCK)
                && hasTypeId(type, RUNIC_VINE_PLANT_TYPE)) {
            return (BlockEntityTicker<T>) RUNIC_VINE_PLANT_TICKER;
        }

        if (hasClassOrSuperclass(block, SETUP_BLOCK)
                && hasTypeId(type, SETUP_BLOCK_TYPE)) {
            return (BlockEntityTicker<T>) SETUP_BLOCK_TICKER;
        }

        if (hasClassOrSuperclass(block, SPAWNER_RUNE_BLOCK)
                && hasTypeId(type, SPAWNER_RUNE_TYPE)) {
            return (BlockEntityTicker<T>) SPAWNER_RUNE_TICKER;
        }

        return null;
    }

    private static ResourceLocation minecellsId(String path) {
        return new ResourceLocation("minecells", path);
    }

    /**
     * equals is called on the expected id, so if the registry lookup returns null the result is
     * false rather than an exception.
     */
    private static boolean hasTypeId(BlockEntityType<?> type, ResourceLocation expectedId) {
        return expectedId.equals(BuiltInRegistries.f_257049_.m_7981_(type));
    }

    /**
     * Walks from the object's own class up through its superclasses until the chain ends after
     * Object, comparing fully qualified names, so a subclass of a listed class also matches;
     * interfaces are not checked. For example, a block whose class extends the one named by
     * RIFT_BLOCK matches on the second step.
     */
    private static boolean hasClassOrSuperclass(Object value, String className) {
        for (Class<?> current = value.getClass(); current != null; current = current.getSuperclass()) {
            if (className.equals(current.getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resolves a public non-static tick taking Level, BlockPos and BlockState, declared on the
     * named class or inherited by it.
     */
    private static MethodHandle findInstanceTick(String blockEntityClassName) {
        Class<?> blockEntityClass = findClass(blockEntityClassName);

        return findVirtual(
                blockEntityClass,
                "tick",
                MethodType.methodType(
                        void.class,
                        Level.class,
                        BlockPos.class,
                        BlockState.class
                )
        );
    }

    /**
     * The last parameter type is the loaded class itself, so the static method must declare
     * exactly that class as its final parameter.
     */
    private static MethodHandle findStaticTick(String blockEntityClassName) {
        Class<?> blockEntityClass = findClass(blockEntityClassName);

        return findStatic(
                blockEntityClass,
                "tick",
                MethodType.methodType(
                        void.class,
                        Level.class,
                        BlockPos.class,
                        BlockState.class,
                        blockEntityClass
                )
        );
    }

    private static MethodHandle findNoArgVirtual(String ownerClassName, String methodName) {
        return findVirtual(
                findClass(ownerClassName),
                methodName,
                MethodType.methodType(void.class)
        );
    }

    /**
     * Class.forName loads through this class's own class loader and initializes the found class.
     */
    private static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException("Unable to find Mine Cells class " + className, exception);
        }
    }

    private static MethodHandle findVirtual(
            Class<?> ownerClass,
            String methodName,
            MethodType methodType
    ) {
        try {
            // publicLookup only yields public members of public classes; anything else throws here
            // and is wrapped with the owner and method name.
            return MethodHandles.publicLookup().findVirtual(ownerClass, methodName, methodType);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(
                    "Unable to find Mine Cells method " + ownerClass.getName() + "#" + methodName,
                    exception
            );
        }
    }

    private static MethodHandle findStatic(
            Class<?> ownerClass,
            String methodName,
            MethodType methodType
    ) {
        try {
            // Same lookup and wrapping as findVirtual, but for static methods.
            return MethodHandles.publicLookup().findStatic(ownerClass, methodName, methodType);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(
                    "Unable to find Mine Cells method " + ownerClass.getName() + "#" + methodName,
                    exception
            );
        }
    }

    /**
     * invoke, not invokeExact, casts the block entity to the owning class at call time; a failed
     * cast, or any Throwable from the tick including Errors, is rethrown wrapped in
     * IllegalStateException.
     */
    private static void invokeInstanceTicker(
            MethodHandle handle,
            Level level,
            BlockPos pos,
            BlockState state,
            BlockEntity blockEntity
    ) {
        try {
            handle.invoke(blockEntity, level, pos, state);
        } catch (Throwable throwable) {
            throw new IllegalStateException("Unable to invoke Mine Cells instance block entity ticker", throwable);
        }
    }

    private static void invokeStaticTicker(
            MethodHandle handle,
            Level level,
            BlockPos pos,
            BlockState state,
            BlockEntity blockEntity
    ) {
        try {
            // Arguments follow the static signature, with the block entity last.
            handle.invoke(level, pos, state, blockEntity);
        } catch (Throwable throwable) {
            throw new IllegalStateException("Unable to invoke Mine Cells static block entity ticker", throwable);
        }
    }

    /**
     * Wraps every Throwable the same way as the tick helpers.
     */
    private static void invokeNoArg(MethodHandle handle, BlockEntity blockEntity) {
        try {
            handle.invoke(blockEntity);
        } catch (Throwable throwable) {
            throw new IllegalStateException("Unable to invoke Mine Cells block entity method", throwable);
        }
    }
}
