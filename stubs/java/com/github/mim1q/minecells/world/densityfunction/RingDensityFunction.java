// Stand-in for Mine Cells' ring density function, a function without children.
package com.github.mim1q.minecells.world.densityfunction;

import net.minecraft.world.level.levelgen.DensityFunction;

public class RingDensityFunction implements DensityFunction {
    @Override
    public DensityFunction m_207456_(Visitor visitor) {
        return visitor.apply(this);
    }
}
