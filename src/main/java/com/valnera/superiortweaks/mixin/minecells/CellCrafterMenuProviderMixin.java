/*
 * Makes Mine Cells' cell crafter block take its menu provider from CellCrafterMenuProviderBridge,
 * which is given only the level and position. @Pseudo lets the mixin name its target as a string,
 * so the game still loads when that class is absent.
 */
package com.valnera.superiortweaks.mixin.minecells;

import com.valnera.superiortweaks.compat.minecells.CellCrafterMenuProviderBridge;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.github.mim1q.minecells.block.CellCrafterBlock", remap = false)
public abstract class CellCrafterMenuProviderMixin {
    /**
     * The three names cover getMenuProvider under its Mojang, intermediary and SRG mappings, so at
     * least one can match. Cancelling at HEAD means the block's own body never runs, and the
     * bridge's result is returned exactly as given. The state argument is accepted only to fit the
     * signature.
     */
    @Inject(method = {"getMenuProvider", "method_17454", "m_7246_"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$replaceCellCrafterMenuProvider(BlockState state, Level level, BlockPos pos,
                                                               CallbackInfoReturnable<MenuProvider> cir) {
        cir.setReturnValue(CellCrafterMenuProviderBridge.providerFor(level, pos));
    }
}
