// Stand-in for EEEAB's Mobs' effect registry: the erode effect.
package com.eeeab.eeeabsmobs.sever.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.RegistryObject;

public class EffectInit {
    public static final RegistryObject<MobEffect> ERODE_EFFECT = RegistryObject.of(new MobEffect());
}
