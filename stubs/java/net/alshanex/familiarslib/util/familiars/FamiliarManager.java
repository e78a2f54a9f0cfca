// Stand-in for FamiliarsLib's familiar manager: saves a familiar's data into its summoner's familiar data.
package net.alshanex.familiarslib.util.familiars;

import net.alshanex.familiarslib.entity.AbstractSpellCastingPet;
import net.alshanex.familiarslib.registry.CapabilityRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class FamiliarManager {
    private FamiliarManager() {
    }

    /**
     * Each save stores a fresh compound, as a full save of the familiar does.
     */
    public static void updateFamiliarData(AbstractSpellCastingPet familiar) {
        if (familiar.getSummoner() instanceof Player owner) {
            owner.getCapability(CapabilityRegistry.PLAYER_FAMILIAR_DATA).ifPresent(data -> {
                CompoundTag tag = new CompoundTag();
                tag.m_128350_("Health", familiar.m_21223_());
                tag.m_128405_("HealthStacks", familiar.getHealthStacks());
                data.updateFamiliarData(familiar.m_20148_(), tag);
            });
        }
    }
}
