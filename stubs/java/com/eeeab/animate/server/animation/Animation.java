// Stand-in for EEEAB's animation library: an animation and its length in ticks.
package com.eeeab.animate.server.animation;

public class Animation {
    private final int duration;

    private Animation(int duration) {
        this.duration = duration;
    }

    public static Animation create(int duration) {
        return new Animation(duration);
    }

    public int getDuration() {
        return duration;
    }
}
