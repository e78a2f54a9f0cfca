// Stand-in for EEEAB's Mobs' own mob types.
package com.eeeab.eeeabsmobs.sever.entity.util;

import net.minecraft.world.entity.MobType;

public class ModMobType {
    public static final MobType IMMORTAL = new MobType();
}
