// Stand-in for Minecraft's feature flag set: no experimental features here, so one empty set.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    private FeatureFlagSet() {
    }

    public static FeatureFlagSet of() {
        return EMPTY;
    }
}
