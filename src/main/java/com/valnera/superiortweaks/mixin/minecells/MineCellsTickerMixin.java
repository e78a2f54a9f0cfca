/*
 * Routes getTicker on eight Mine Cells block classes through MineCellsTickerBridge, which receives
 * the block and the requested block-entity type and supplies the ticker. Because the injection
 * cancels at HEAD, the blocks' own getTicker bodies never run, and whatever the bridge returns,
 * null included, becomes the result. @Pseudo keeps the mixin from failing when these classes are
 * absent.
 */
package com.valnera.superiortweaks.mixin.minecells;

import com.valnera.superiortweaks.compat.minecells.MineCellsTickerBridge;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = {
    "com.github.mim1q.minecells.block.BarrierControllerBlock",
    "com.github.mim1q.minecells.block.CellCrafterBlock",
    "com.github.mim1q.minecells.block.portal.DoorwayPortalBlock",
    "com.github.mim1q.minecells.block.ReturnStoneBlock",
    "com.github.mim1q.minecells.block.RiftBlock",
    "com.github.mim1q.minecells.block.RunicVinePlantBlock",
    "com.github.mim1q.minecells.block.setupblocks.SetupBlock",
    "com.github.mim1q.minecells.block.SpawnerRuneBlock"
}, remap = false)
public abstract class MineCellsTickerMixin {
    // The names list getTicker under its Mojang, intermediary and SRG mappings. The level and
    // state arguments are only there to match the signature and are not passed on.
    @Inject(method = {"getTicker", "method_31645", "m_142354_"}, at = @At("HEAD"), cancellable = true, remap = false)
    private <T extends BlockEntity> void superiorTweaks$replaceTicker(
        Level level,
        BlockState state,
        BlockEntityType<T> type,
        CallbackInfoReturnable<BlockEntityTicker<T>> cir
    ) {
        // Casting through Object is how a mixin refers to its target instance, so every listed
        // target must extend Block or this cast throws.
        cir.setReturnValue(MineCellsTickerBridge.tickerFor((Block) (Object) this, type));
    }
}
