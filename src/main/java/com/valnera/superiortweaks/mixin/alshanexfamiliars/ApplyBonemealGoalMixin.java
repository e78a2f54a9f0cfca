/*
 * When the config prefilter is on, makes the familiar's bonemeal goal return false from
 * applyBonemeal without running its body for any position whose block state fails the
 * DRUID_GROWABLES check or whose block is not a BonemealableBlock. Positions that pass both checks
 * fall through to the original method.
 */
package com.valnera.superiortweaks.mixin.alshanexfamiliars;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.alshanex.alshanex_familiars.util.AlshanexFamiliarsTags;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.alshanex.alshanex_familiars.util.familiars.AlshanexFamiliarGoals$ApplyBonemealGoal", remap = false)
public abstract class ApplyBonemealGoalMixin {
    /**
     * require = 1 makes the mixin fail to apply if applyBonemeal cannot be matched, instead of
     * silently skipping the hook.
     */
    @Inject(method = "applyBonemeal", at = @At("HEAD"), cancellable = true, require = 1)
    private void superiorTweaks$skipImpossibleBonemealTargets(Level level, BlockPos pos, Player player, CallbackInfoReturnable<Boolean> cir) {
        // With the prefilter off, cir is never touched, so the original method runs exactly as
        // before.
        if (!SuperiorTweaksConfig.isAlshanexFamiliarsBonemealPrefilterEnabled()) {
            return;
        }

        BlockState blockState = level.m_8055_(pos);
        // Setting a return value in this cancellable HEAD injection ends the call at once with
        // false.
        if (!blockState.m_204336_(AlshanexFamiliarsTags.DRUID_GROWABLES) || !(blockState.m_60734_() instanceof BonemealableBlock)) {
            cir.setReturnValue(false);
        }
    }
}
