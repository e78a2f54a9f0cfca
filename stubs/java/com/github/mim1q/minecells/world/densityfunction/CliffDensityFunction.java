// Stand-in for Mine Cells' cliff density function, with its shape values and an optional offset noise.
package com.github.mim1q.minecells.world.densityfunction;

import java.util.Optional;

import net.minecraft.world.level.levelgen.DensityFunction;

public record CliffDensityFunction(int gridSize, boolean zAxis, int width, int offset, int fromY, int toY,
                                   double taperWidth, Optional<DensityFunction> offsetNoise) implements DensityFunction {
    @Override
    public DensityFunction m_207456_(Visitor visitor) {
        return visitor.apply(this);
    }
}
