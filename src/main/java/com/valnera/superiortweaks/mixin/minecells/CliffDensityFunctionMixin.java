/*
 * Replaces mapAll on Mine Cells' cliff density function so that a density-function visitor reaches
 * both the optional offset noise and the cliff itself. The noise is mapped first. Then a new cliff
 * is built by reflection from the same shadowed settings plus the mapped noise. Finally the
 * visitor is applied to that new instance through DensityFunctionVisitorBridge, and the result
 * replaces the original method's return.
 */
package com.valnera.superiortweaks.mixin.minecells;

import com.valnera.superiortweaks.compat.minecells.DensityFunctionVisitorBridge;

import java.util.Optional;

import net.minecraft.world.level.levelgen.DensityFunction;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.github.mim1q.minecells.world.densityfunction.CliffDensityFunction", remap = false)
public abstract class CliffDensityFunctionMixin {
    /**
     * These shadows must keep the target's field names and types, because their values are copied
     * into the rebuilt cliff in constructor order.
     */
    @Shadow @Final private int gridSize;
    @Shadow @Final private boolean zAxis;
    @Shadow @Final private int width;
    @Shadow @Final private int offset;
    @Shadow @Final private int fromY;
    @Shadow @Final private int toY;
    @Shadow @Final private double taperWidth;
    @Shadow @Final private Optional<DensityFunction> offsetNoise;

    @Inject(method = {"mapAll", "m_207456_"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$bridgeMapAll(DensityFunction.Visitor visitor, CallbackInfoReturnable<DensityFunction> cir) {
        // An empty offsetNoise stays empty. m_207456_ is mapAll's SRG name, so the inner function
        // is visited before the rebuilt outer one.
        Optional<DensityFunction> mappedNoise = this.offsetNoise.map(df -> df.m_207456_(visitor));
        DensityFunction rebuilt = this.superiorTweaks$rebuild(mappedNoise);
        cir.setReturnValue(DensityFunctionVisitorBridge.apply(visitor, rebuilt));
    }

    /**
     * Looks up a constructor on the runtime class that takes exactly these eight parameter types
     * in this order. If it is missing or its call fails, the reflective error is wrapped in
     * IllegalStateException rather than returning an unvisited cliff.
     */
    private DensityFunction superiorTweaks$rebuild(Optional<DensityFunction> mappedNoise) {
        try {
            return (DensityFunction) this.getClass()
                .getDeclaredConstructor(int.class, boolean.class, int.class, int.class, int.class, int.class,
                    double.class, Optional.class)
                .newInstance(this.gridSize, this.zAxis, this.width, this.offset,
                    this.fromY, this.toY, this.taperWidth, mappedNoise);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Unable to rebuild Minecells CliffDensityFunction for visitor bridging", exception);
        }
    }
}
