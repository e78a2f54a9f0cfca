// Stand-in for EEEAB's Mobs' config: a mob's damage cap.
package com.eeeab.eeeabsmobs.sever.config;

public class EMConfigHandler {
    public static class DamageCapConfig {
        /**
         * The share of max health a single hit may take at most.
         */
        public final float damageCap;

        public DamageCapConfig(float damageCap) {
            this.damageCap = damageCap;
        }
    }
}
