// Stand-in for Forge's fluid type: whether a living entity can drown in it.
package net.minecraftforge.fluids;

import net.minecraft.world.entity.LivingEntity;

public class FluidType {
    private final boolean canDrown;

    public FluidType(boolean canDrown) {
        this.canDrown = canDrown;
    }

    public boolean canDrownIn(LivingEntity entity) {
        return canDrown;
    }
}
