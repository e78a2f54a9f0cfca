// Stand-in for FamiliarsLib's capability registry: the player's familiar data.
package net.alshanex.familiarslib.registry;

import net.alshanex.familiarslib.data.PlayerFamiliarData;
import net.minecraftforge.common.capabilities.Capability;

public final class CapabilityRegistry {
    public static final Capability<PlayerFamiliarData> PLAYER_FAMILIAR_DATA = new Capability<>("familiarslib:player_familiar_data");

    private CapabilityRegistry() {
    }
}
