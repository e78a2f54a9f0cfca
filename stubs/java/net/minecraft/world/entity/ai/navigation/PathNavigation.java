// Stand-in for Minecraft's path navigation on open ground: a path straight to a block, done within one block of it, followed by handing its end to the move control.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    protected final Mob mob;
    private BlockPos targetPos;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    // moveTo(entity)
    public boolean m_5624_(Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    // moveTo(x, y, z)
    public boolean m_26519_(double x, double y, double z, double speed) {
        targetPos = BlockPos.m_274561_(x, y, z);
        speedModifier = speed;
        return true;
    }

    // stop
    public void m_26573_() {
        targetPos = null;
    }

    // isDone
    public boolean m_26571_() {
        if (targetPos == null) {
            return true;
        }
        double dx = targetPos.m_123341_() + 0.5D - mob.m_20185_();
        double dz = targetPos.m_123343_() + 0.5D - mob.m_20189_();
        return dx * dx + dz * dz <= 1.0D;
    }

    // getTargetPos
    public BlockPos m_26567_() {
        return targetPos;
    }

    // tick
    public void m_7638_() {
        if (!m_26571_()) {
            mob.m_21566_().m_6849_(targetPos.m_123341_() + 0.5D, targetPos.m_123342_(), targetPos.m_123343_() + 0.5D, speedModifier);
        }
    }
}
