// Stand-in for EEEAB's Mobs' server boss bar.
package com.eeeab.eeeabsmobs.sever.entity;

import net.minecraft.server.level.ServerBossEvent;

public class EMBossInfoServer extends ServerBossEvent {
    public EMBossInfoServer(EEEABMobEntity boss) {
    }
}
