/*
 * Measures gaps between two entities' bodies rather than their centres. Both results are clamped
 * at zero, so overlap reads as 0.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import net.minecraft.world.entity.LivingEntity;

public final class HostileCombatGeometry {
    private HostileCombatGeometry() {
    }

    public static double horizontalBodyGap(LivingEntity attacker, LivingEntity target) {
        double dx = target.m_20185_() - attacker.m_20185_();
        double dz = target.m_20189_() - attacker.m_20189_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // For example, centres 2.0 apart with widths 0.6 and 0.6 give a gap of 2.0 - 0.6 = 1.4.
        double combinedHalfWidth = (attacker.m_20205_() + target.m_20205_()) * 0.5D;
        return Math.max(0.0D, horizontalDistance - combinedHalfWidth);
    }

    public static double verticalBodyGap(LivingEntity attacker, LivingEntity target) {
        double targetAboveGap = target.m_20191_().f_82289_ - attacker.m_20191_().f_82292_;
        double targetBelowGap = attacker.m_20191_().f_82289_ - target.m_20191_().f_82292_;
        // At most one of the two differences is positive. For boxes spanning 0 to 2 and 3 to 5,
        // the gap is 1.
        return Math.max(0.0D, Math.max(targetAboveGap, targetBelowGap));
    }
}
