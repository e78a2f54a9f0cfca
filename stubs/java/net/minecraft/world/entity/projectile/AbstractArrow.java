// Stand-in for Minecraft's arrow base (arrows and thrown tridents): a projectile shot along a direction.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private Vec3 motion = new Vec3(0.0D, 0.0D, 0.0D);

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(Level level, LivingEntity shooter) {
        super(null, level);
        m_6034_(shooter.m_20185_(), shooter.m_20227_(0.85D) - 0.1D, shooter.m_20189_());
    }

    // shoot: the direction at the given speed (the stand-in aims true)
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        motion = new Vec3(x / length * velocity, y / length * velocity, z / length * velocity);
    }
}
