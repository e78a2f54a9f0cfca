// Stand-in for Minecraft's path navigation: the point a mob is walking to.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 destination;

    public PathNavigation(Mob mob, Level level) {
    }

    // moveTo
    public boolean m_26519_(double x, double y, double z, double speed) {
        destination = new Vec3(x, y, z);
        return true;
    }

    // isDone
    public boolean m_26571_() {
        return destination == null;
    }

    // stop
    public void m_26573_() {
        destination = null;
    }
}
