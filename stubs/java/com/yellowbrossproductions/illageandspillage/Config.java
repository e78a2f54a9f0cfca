// Stand-in for Illage and Spillage's config: the common spec and its bossbar_type value.
package com.yellowbrossproductions.illageandspillage;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    public static final ForgeConfigSpec COMMON_SPEC = new ForgeConfigSpec.Builder().configure(CommonConfig::new).getRight();

    public static class CommonConfig {
        public static ForgeConfigSpec.ConfigValue<Integer> bossbar_type;

        CommonConfig(ForgeConfigSpec.Builder builder) {
            bossbar_type = builder.defineInRange("bossbar_type", 1, 1, 3);
        }
    }
}
