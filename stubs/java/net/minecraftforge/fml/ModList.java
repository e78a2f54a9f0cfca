// Stand-in for Forge's list of loaded mods; the host fills it at boot.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static ModList instance = new ModList(Set.of());

    private final Set<String> modIds;

    private ModList(Set<String> modIds) {
        this.modIds = new LinkedHashSet<>(modIds);
    }

    public static ModList get() {
        return instance;
    }

    /**
     * Host only: a fresh list for a new boot; the returned set may still be changed before the mods are built.
     */
    public static Set<String> of(Set<String> modIds) {
        instance = new ModList(modIds);
        return instance.modIds;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
