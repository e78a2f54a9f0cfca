// Stand-in for Better Combat's target rules: whether the mount a target rides may be hit.
package net.bettercombat.logic;

import net.minecraft.world.entity.Entity;

public class TargetHelper {
    // Better Combat's server option allow_attacking_mount (off by default).
    public static boolean allowAttackingMount;

    public static boolean isAttackableMount(Entity entity) {
        return allowAttackingMount;
    }
}
