// Stand-in for Minecraft's crossbow attack mob.
package net.minecraft.world.entity.monster;

public interface CrossbowAttackMob extends RangedAttackMob {
    // setChargingCrossbow
    void m_6136_(boolean charging);
}
