// Stand-in for Minecraft's BowItem.
package net.minecraft.world.item;

public class BowItem extends ProjectileWeaponItem {
    // getPowerForTime: draw strength after the given ticks of use, full at 20
    public static float m_40661_(int ticks) {
        float f = ticks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }
}
