/*
 * Reports whether the config asks for damage caps to be disabled, and supplies the value to use in
 * their place: Float.MAX_VALUE widened to a double.
 */
package com.valnera.superiortweaks.compat.legendarymonsters;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

public final class LegendaryMonstersDamageCapCompat {
    private static final double DISABLED_DAMAGE_CAP = Float.MAX_VALUE;

    private LegendaryMonstersDamageCapCompat() {
    }

    public static boolean shouldDisableDamageCaps() {
        return SuperiorTweaksConfig.shouldDisableLegendaryMonstersDamageCaps();
    }

    public static double disabledDamageCap() {
        return DISABLED_DAMAGE_CAP;
    }
}
