// Stand-in for Minecraft's look control: where the mob wants to look, held for two ticks.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;
    private double wantedX;
    private double wantedZ;
    private int lookAtCooldown;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    // setLookAt(entity)
    public void m_24960_(Entity entity, float maxYRot, float maxXRot) {
        wantedX = entity.m_20185_();
        wantedZ = entity.m_20189_();
        lookAtCooldown = 2;
    }

    // tick
    public void m_8128_() {
        if (lookAtCooldown > 0) {
            lookAtCooldown--;
        }
    }

    // isLookingAtTarget
    public boolean m_186069_() {
        return lookAtCooldown > 0;
    }

    // getWantedX
    public double m_24969_() {
        return wantedX;
    }

    // getWantedZ
    public double m_24971_() {
        return wantedZ;
    }
}
