// Stand-in for Minecraft's mob type (undead, arthropod, ...; mods add their own).
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21640_ = new MobType();
}
