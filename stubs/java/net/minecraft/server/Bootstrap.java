// Stand-in for Minecraft's bootstrap: the vanilla lists register their entries before any mod is built.
package net.minecraft.server;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;

public final class Bootstrap {
    private Bootstrap() {
    }

    // bootStrap: each list registers its entries as its class initialises
    public static void m_135870_() {
        for (Class<?> list : new Class<?>[] {Items.class, MobEffects.class, ParticleTypes.class}) {
            try {
                Class.forName(list.getName(), true, list.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
