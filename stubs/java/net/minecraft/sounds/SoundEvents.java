// Stand-in for Minecraft's sound list.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11912_ = SoundEvent.m_262824_(new ResourceLocation("entity.generic.eat"));
    public static final SoundEvent f_12382_ = SoundEvent.m_262824_(new ResourceLocation("entity.skeleton.shoot"));

    private SoundEvents() {
    }
}
