/*
 * Reports whether TravelOptics screen shake should be suppressed: native shake on the config
 * switch alone, delegated shake only when TravelOptics code is also on the current call stack.
 */
package com.valnera.superiortweaks.compat.traveloptics;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

public final class TravelOpticsShakeCompat {
    private static final String TRAVEL_OPTICS_PACKAGE = "com.gametechbc.traveloptics.";
    private static final String SUPERIOR_TWEAKS_PACKAGE = "com.valnera.superiortweaks.";

    private TravelOpticsShakeCompat() {
    }

    public static boolean shouldSuppressNativeShake() {
        return SuperiorTweaksConfig.shouldDisableTravelOpticsScreenShake();
    }

    public static boolean shouldSuppressDelegatedShake() {
        // && skips the stack scan when the switch is off, so the stack is captured only when it is
        // on.
        return SuperiorTweaksConfig.shouldDisableTravelOpticsScreenShake() && isTravelOpticsCaller();
    }

    private static boolean isTravelOpticsCaller() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Any TravelOptics frame anywhere on the stack counts, not only the nearest caller.
        for (StackTraceElement frame : stack) {
            String className = frame.getClassName();
            // Our own frames never count as the caller.
            if (className.startsWith(SUPERIOR_TWEAKS_PACKAGE)) {
                continue;
            }
            if (className.startsWith(TRAVEL_OPTICS_PACKAGE)) {
                return true;
            }
        }
        return false;
    }
}
