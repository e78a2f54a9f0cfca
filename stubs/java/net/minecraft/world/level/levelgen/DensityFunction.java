// Stand-in for Minecraft's density function and the visitor that maps a function tree.
package net.minecraft.world.level.levelgen;

public interface DensityFunction {
    // mapAll
    DensityFunction m_207456_(Visitor visitor);

    interface Visitor {
        DensityFunction apply(DensityFunction function);
    }
}
