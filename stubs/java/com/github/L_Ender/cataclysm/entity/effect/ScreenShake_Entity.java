// Stand-in for Cataclysm's screen shake: an entity placed in the level that shakes the view of the players near it until it fades.
package com.github.L_Ender.cataclysm.entity.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ScreenShake_Entity extends Entity {
    private final int duration;
    private final int fadeDuration;

    public ScreenShake_Entity(Level level, Vec3 position, float radius, float magnitude, int duration, int fadeDuration) {
        super(null, level);
        m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
        this.duration = duration;
        this.fadeDuration = fadeDuration;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ > duration + fadeDuration) {
            m_146870_();
        }
    }

    public static void ScreenShake(Level worldIn, Vec3 position, float radius, float magnitude, int duration, int fadeDuration) {
        if (!worldIn.f_46443_) {
            worldIn.m_7967_(new ScreenShake_Entity(worldIn, position, radius, magnitude, duration, fadeDuration));
        }
    }
}
