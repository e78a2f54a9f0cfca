// Stand-in for EEEAB's Mobs' animated mob: the animation it plays, finished after its length.
package com.eeeab.eeeabsmobs.sever.entity;

import com.eeeab.animate.server.animation.Animation;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class EEEABMobLibrary extends EEEABMobEntity {
    public static final Animation NO_ANIMATION = Animation.create(0);
    private Animation animation = NO_ANIMATION;
    private int animationTick;

    protected EEEABMobLibrary(EntityType<? extends EEEABMobLibrary> type, Level level) {
        super(type, level);
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
        animationTick = 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (animation != NO_ANIMATION && ++animationTick >= animation.getDuration()) {
            Animation finished = animation;
            setAnimation(NO_ANIMATION);
            onAnimationFinish(finished);
        }
    }

    protected void onAnimationFinish(Animation animation) {
    }
}
