/*
 * Builds a Forge client config spec holding one boolean in the blueSkiesCompat section and exposes
 * its current value. init must run before CONFIG_SPEC is usable, and until it has run the query
 * reports true, the same as the declared default.
 */
package com.valnera.superiortweaks.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public final class SuperiorTweaksClientConfig {
    public static ForgeConfigSpec CONFIG_SPEC;
    private static SuperiorTweaksClientConfig CONFIG;

    private final ForgeConfigSpec.BooleanValue hideBlueSkiesArcsInventoryTabButtons;

    private SuperiorTweaksClientConfig(ForgeConfigSpec.Builder builder) {
        // push and pop bracket the option, so its path becomes
        // blueSkiesCompat.hideArcsInventoryTabButtons.
        builder.push("blueSkiesCompat");

        this.hideBlueSkiesArcsInventoryTabButtons = builder
                .comment("Hide Blue Skies Arcs and inventory tab buttons from inventory, creative, Arcs, and Perks screens.")
                .define("hideArcsInventoryTabButtons", true);

        builder.pop();
    }

    public static void init() {
        Pair<SuperiorTweaksClientConfig, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder()
                .configure(SuperiorTweaksClientConfig::new);

        CONFIG_SPEC = specPair.getRight();
        CONFIG = specPair.getLeft();
    }

    public static boolean shouldHideBlueSkiesArcsInventoryTabButtons() {
        // Returns true when init has not run yet, so the buttons stay hidden even before the spec
        // exists.
        return CONFIG == null || CONFIG.hideBlueSkiesArcsInventoryTabButtons.get();
    }
}
