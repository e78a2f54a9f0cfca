// Stand-in for Minecraft's move control: a wanted position or a strafe, turned into the mob's speed and forward/sideways input on its tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob mob;
    private double wantedX;
    private double wantedZ;
    private double speedModifier;
    private float strafeForwards;
    private float strafeRight;
    private Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    // setWantedPosition
    public void m_6849_(double x, double y, double z, double speed) {
        // The y argument is ignored, while the game keeps it to decide when the mob jumps.
        wantedX = x;
        wantedZ = z;
        speedModifier = speed;
        operation = Operation.MOVE_TO;
    }

    // strafe
    public void m_24988_(float forwards, float right) {
        operation = Operation.STRAFE;
        strafeForwards = forwards;
        strafeRight = right;
        speedModifier = 0.25D;
    }

    // tick
    public void m_8126_() {
        float speed = (float) (speedModifier * mob.m_21133_(Attributes.f_22279_));
        if (operation == Operation.STRAFE) {
            mob.m_7910_(speed);
            mob.m_21564_(strafeForwards);
            mob.m_21570_(strafeRight);
        } else if (operation == Operation.MOVE_TO) {
            // The yaw is set at once here, while the game turns the mob at most 90 degrees per
            // tick toward the wanted position.
            mob.m_146922_((float) Math.toDegrees(Math.atan2(wantedZ - mob.m_20189_(), wantedX - mob.m_20185_())) - 90.0F);
            mob.m_7910_(speed);
        } else {
            mob.m_21564_(0.0F);
        }
        operation = Operation.WAIT;
    }

    // getSpeedModifier
    public double m_24999_() {
        return speedModifier;
    }

    public enum Operation {
        WAIT, MOVE_TO, STRAFE
    }
}
