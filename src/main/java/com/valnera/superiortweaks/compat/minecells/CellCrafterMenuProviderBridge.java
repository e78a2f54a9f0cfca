/*
 * Builds a menu provider for the block entity at a position when that block entity is an instance
 * of the class named by CELL_CRAFTER_BE, and creates the menu through a screen handler constructor
 * found by name. Both classes and the constructor handle are resolved once during static
 * initialization, so if any is missing, initializing this class fails and later uses of it fail
 * too. providerFor captures the block entity and defers the reflective constructor call to
 * createMenu, which runs only when the provider's menu factory is invoked.
 */
package com.valnera.superiortweaks.compat.minecells;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class CellCrafterMenuProviderBridge {
    private static final String CELL_CRAFTER_BE =
            "com.github.mim1q.minecells.block.blockentity.CellCrafterBlockEntity";

    private static final String CELL_CRAFTER_SCREEN_HANDLER =
            "com.github.mim1q.minecells.screen.cellcrafter.CellCrafterScreenHandler";

    private static final Component TITLE =
            Component.m_237115_("gui.minecells.cell_forge.title");

    private static final Class<?> CELL_CRAFTER_BE_CLASS = findClass(CELL_CRAFTER_BE);

    /**
     * Must stay below CELL_CRAFTER_BE_CLASS: static fields are initialized in textual order, and
     * the constructor lookup passes that class into MethodType.methodType, which would receive
     * null if this field came first.
     */
    private static final MethodHandle CELL_CRAFTER_SCREEN_HANDLER_CONSTRUCTOR =
            findScreenHandlerConstructor();

    private CellCrafterMenuProviderBridge() {
    }

    /**
     * Returns null instead of a provider when the position holds no block entity or one of another
     * class, so callers must handle that case.
     */
    public static MenuProvider providerFor(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.m_7702_(pos);

        if (blockEntity == null || !CELL_CRAFTER_BE_CLASS.isInstance(blockEntity)) {
            return null;
        }

        return new SimpleMenuProvider(
                (syncId, playerInventory, player) -> createMenu(
                        syncId,
                        playerInventory,
                        player,
                        blockEntity
                ),
                TITLE
        );
    }

    /**
     * The handle is called with invoke rather than invokeExact, so the BlockEntity argument is
     * cast to the constructor's parameter type at call time; any failure, including that cast,
     * surfaces as IllegalStateException. The player argument is not passed to the constructor.
     */
    private static AbstractContainerMenu createMenu(
            int syncId,
            Inventory playerInventory,
            Player player,
            BlockEntity blockEntity
    ) {
        try {
            return (AbstractContainerMenu) CELL_CRAFTER_SCREEN_HANDLER_CONSTRUCTOR.invoke(
                    syncId,
                    playerInventory,
                    blockEntity
            );
        } catch (Throwable throwable) {
            throw new IllegalStateException(
                    "Unable to create MineCells Cell Crafter menu",
                    throwable
            );
        }
    }

    /**
     * publicLookup only finds a public constructor whose parameters are exactly int, Inventory and
     * the resolved block entity class.
     */
    private static MethodHandle findScreenHandlerConstructor() {
        Class<?> screenHandlerClass = findClass(CELL_CRAFTER_SCREEN_HANDLER);

        try {
            return MethodHandles.publicLookup().findConstructor(
                    screenHandlerClass,
                    MethodType.methodType(
                            void.class,
                            int.class,
                            Inventory.class,
                            CELL_CRAFTER_BE_CLASS
                    )
            );
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(
                    "Unable to find MineCells Cell Crafter screen handler constructor",
                    exception
            );
        }
    }

    /**
     * Class.forName here loads through this class's own class loader and initializes the found
     * class.
     */
    private static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException("Unable to find MineCells class " + className, exception);
        }
    }
}
