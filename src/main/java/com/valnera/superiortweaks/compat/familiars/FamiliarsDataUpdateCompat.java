/*
 * Skips the familiars library's data save unless the option is off, the familiar's snapshotted
 * state changed since the last save, or the configured full-save interval of game time has passed.
 * The last save time and snapshot are kept per familiar in a weak map, so entries go once the
 * familiar object is collected.
 */
package com.valnera.superiortweaks.compat.familiars;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import java.util.Map;
import java.util.WeakHashMap;

import net.alshanex.familiarslib.entity.AbstractSpellCastingPet;
import net.alshanex.familiarslib.util.familiars.FamiliarManager;

public final class FamiliarsDataUpdateCompat {
    private static final Map<AbstractSpellCastingPet, Entry> LAST_SAVED = new WeakHashMap<>();

    private FamiliarsDataUpdateCompat() {}

    public static void updateFamiliarData(AbstractSpellCastingPet familiar) {
        if (shouldSave(familiar)) {
            FamiliarManager.updateFamiliarData(familiar);
        }
    }

    /**
     * Records a new entry whenever it allows a save. With an interval of 200 and a save at 1000,
     * unchanged state at 1150 is skipped; at 1200 it saves again, since 200 is not below 200.
     */
    private static boolean shouldSave(AbstractSpellCastingPet familiar) {
        if (!SuperiorTweaksConfig.isFamiliarsLibFamiliarDataUpdateThrottleEnabled() || familiar == null || familiar.m_9236_() == null) {
            return true;
        }

        var gameTime = familiar.m_9236_().m_46467_();
        var snapshot = Snapshot.of(familiar);
        var entry = LAST_SAVED.get(familiar);
        var fullSaveInterval = SuperiorTweaksConfig.getFamiliarsLibFamiliarDataFullSaveInterval();
        if (entry != null
                && entry.snapshot().equals(snapshot)
                && gameTime - entry.gameTime() < fullSaveInterval) {
            return false;
        }

        LAST_SAVED.put(familiar, new Entry(gameTime, snapshot));
        return true;
    }

    private record Entry(long gameTime, Snapshot snapshot) {}

    /**
     * Record equality compares every field, so a change in any single one forces a save.
     */
    private record Snapshot(
            float health,
            float maxHealth,
            float baseMaxHealth,
            boolean hasCustomName,
            String customName,
            int enragedStacks,
            int armorStacks,
            int healthStacks,
            boolean blocking,
            boolean totem,
            boolean impostor,
            boolean inHouse,
            boolean movementDisabled
    ) {
        private static Snapshot of(AbstractSpellCastingPet familiar) {
            var customNameComponent = familiar.m_7770_();
            // A missing custom name is stored as an empty string.
            var name = customNameComponent == null ? "" : customNameComponent.getString();
            return new Snapshot(
                    familiar.m_21223_(),
                    familiar.m_21233_(),
                    familiar.getBaseMaxHealth(),
                    familiar.m_8077_(),
                    name,
                    value(familiar.getEnragedStacks()),
                    value(familiar.getArmorStacks()),
                    value(familiar.getHealthStacks()),
                    Boolean.TRUE.equals(familiar.getIsBlocking()),
                    Boolean.TRUE.equals(familiar.getTotem()),
                    Boolean.TRUE.equals(familiar.getIsImpostor()),
                    Boolean.TRUE.equals(familiar.getIsInHouse()),
                    familiar.getMovementDisabled()
            );
        }

        /**
         * A null stack count is taken as zero, so null and zero compare equal between snapshots.
         */
        private static int value(Integer value) {
            return value == null ? 0 : value;
        }
    }
}
