// Stand-in for Minecraft's creative tabs: the creative tab registry's tabs, rebuilt when the display parameters change.
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlagSet;

public class CreativeModeTabs {
    // the parameters the tabs were last built with
    private static CreativeModeTab.ItemDisplayParameters f_268496_;

    public static boolean tryRebuildTabContents(FeatureFlagSet enabledFeatures, boolean hasPermissions, HolderLookup.Provider registries) {
        if (f_268496_ != null && !f_268496_.needsUpdate(enabledFeatures, hasPermissions, registries)) {
            return false;
        }
        f_268496_ = new CreativeModeTab.ItemDisplayParameters(enabledFeatures, hasPermissions, registries);
        for (CreativeModeTab tab : BuiltInRegistries.f_279662_) {
            tab.buildContents(f_268496_);
        }
        return true;
    }
}
