// Stand-in for FamiliarsLib's per-player familiar data: each familiar's last saved data by its id.
package net.alshanex.familiarslib.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public class PlayerFamiliarData {
    private final Map<UUID, CompoundTag> familiars = new HashMap<>();

    public boolean hasFamiliar(UUID familiarId) {
        return familiars.containsKey(familiarId);
    }

    public CompoundTag getFamiliarData(UUID familiarId) {
        return familiars.get(familiarId);
    }

    public void updateFamiliarData(UUID familiarId, CompoundTag data) {
        familiars.put(familiarId, data);
    }
}
