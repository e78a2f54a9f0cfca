/*
 * Replaces mapAll on Mine Cells' ring density function with a single call that applies the visitor
 * to this instance through DensityFunctionVisitorBridge. Nothing inside the ring is mapped or
 * rebuilt first.
 */
package com.valnera.superiortweaks.mixin.minecells;

import com.valnera.superiortweaks.compat.minecells.DensityFunctionVisitorBridge;

import net.minecraft.world.level.levelgen.DensityFunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.github.mim1q.minecells.world.densityfunction.RingDensityFunction", remap = false)
public abstract class RingDensityFunctionMixin {
    @Inject(method = {"mapAll", "m_207456_"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$bridgeMapAll(DensityFunction.Visitor visitor, CallbackInfoReturnable<DensityFunction> cir) {
        // Cancelling at HEAD skips the original mapAll entirely. The cast holds only because the
        // target implements DensityFunction.
        cir.setReturnValue(DensityFunctionVisitorBridge.apply(visitor, (DensityFunction) this));
    }
}
