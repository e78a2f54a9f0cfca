/*
 * Watchdog that forces a yeti out of enrage flags 3 or 4 when it stays in them too long. Each
 * living tick in one of those states adds one to a per-UUID counter. The method returns early when
 * m_5776_ on the entity's level is true. When the counter reaches the configured tick count, the
 * yeti gets flag 5 and animation time 189, and its counter is dropped. Counters are also dropped
 * when the flag leaves those states or the yeti leaves the level.
 */
package com.valnera.superiortweaks.compat.blockfactorybosses;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;

public final class BlockFactoryBossYetiServerCompat {
	/**
	 * Counts consecutive ticks per yeti UUID. Only yetis currently in flag 3 or 4 have an entry.
	 */
	private static final Map<UUID, Integer> STUCK_ENRAGE_TICKS = new HashMap<>();

	private BlockFactoryBossYetiServerCompat() {}

	public static void onLivingTick(Entity entity) {
		if (entity.m_9236_().m_5776_() || !SuperiorTweaksConfig.shouldUnstickBlockFactoryBossesYetiEnragePhase() || !BlockFactoryBossYetiDataAccess.available() || !BlockFactoryBossYetiDataAccess.isYeti(entity)) {
			return;
		}

		UUID entityId = entity.m_20148_();
		int enrageFlag = BlockFactoryBossYetiDataAccess.enrageFlag(entity);
		if (enrageFlag != BlockFactoryBossYetiDataAccess.ENRAGE_FLAG_READY && enrageFlag != BlockFactoryBossYetiDataAccess.ENRAGE_FLAG_START) {
			STUCK_ENRAGE_TICKS.remove(entityId);
			return;
		}

		// Force the yeti out of the enrage phase if it stays there too long.
		int stuckTicks = STUCK_ENRAGE_TICKS.merge(entityId, 1, Integer::sum);
		if (stuckTicks >= SuperiorTweaksConfig.getBlockFactoryBossesYetiEnrageWatchdogTicks()) {
			BlockFactoryBossYetiDataAccess.setPostCinematicEnraged(entity);
			// Removing the count means a later return to flag 3 or 4 starts again from 1.
			STUCK_ENRAGE_TICKS.remove(entityId);
		}
	}

	/**
	 * Without this, entries for yetis that leave while still counting would stay in the map.
	 */
	public static void onEntityLeaveLevel(Entity entity) {
		if (!entity.m_9236_().m_5776_() && BlockFactoryBossYetiDataAccess.available() && BlockFactoryBossYetiDataAccess.isYeti(entity)) {
			STUCK_ENRAGE_TICKS.remove(entity.m_20148_());
		}
	}
}
