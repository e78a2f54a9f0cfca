/*
 * Brings the hidden GUI back after a nearby yeti's enrage cinematic, and runs when
 * afterBlockFactoryBossesComputeFov is called. Each call scans the level's entities for yetis
 * within 16 blocks of the camera entity. It sorts them by groundsmash animation time into active
 * (11 to 188) or completed (189 or more). sawYetiEnrageCinematic remembers an active cinematic
 * across calls. When no cinematic is active and one was seen earlier or one has completed, the
 * call clears the f_92062_ option and the flag.
 */
package com.valnera.superiortweaks.compat.blockfactorybosses;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

public final class BlockFactoryBossYetiClientCompat {
	/**
	 * Squared so it can be compared directly with the squared distance from m_20280_. The radius
	 * is 16, so the threshold is 256.
	 */
	private static final double CINEMATIC_SCAN_DISTANCE_SQR = 16.0D * 16.0D;
	private static boolean sawYetiEnrageCinematic;

	private BlockFactoryBossYetiClientCompat() {}

	public static void afterBlockFactoryBossesComputeFov() {
		if (!SuperiorTweaksConfig.shouldRestoreBlockFactoryBossesYetiEnrageUi() || !BlockFactoryBossYetiDataAccess.available()) {
			return;
		}

		Minecraft minecraft = Minecraft.m_91087_();
		ClientLevel level = minecraft.f_91073_;
		Entity cameraEntity = minecraft.m_91288_();
		// Cleared when the level or the camera entity is missing, so a stale flag does not carry
		// over.
		if (level == null || cameraEntity == null) {
			sawYetiEnrageCinematic = false;
			return;
		}

		boolean activeCinematic = false;
		boolean completedCinematic = false;
		for (Entity entity : level.m_104735_()) {
			if (!BlockFactoryBossYetiDataAccess.isYeti(entity) || entity.m_20280_(cameraEntity) > CINEMATIC_SCAN_DISTANCE_SQR) {
				continue;
			}
			int groundsmashAnimTime = BlockFactoryBossYetiDataAccess.groundsmashAnimTime(entity);
			// Times 11 through 188 are active, for example 100. Times of 189 or more are
			// completed. Times of 10 or less, including the Integer.MIN_VALUE sentinel from a
			// failed read, count as neither.
			if (groundsmashAnimTime > BlockFactoryBossYetiDataAccess.ENRAGE_CINEMATIC_UI_START_EXCLUSIVE
					&& groundsmashAnimTime < BlockFactoryBossYetiDataAccess.ENRAGE_CINEMATIC_UI_RECOVERY_TICK) {
				activeCinematic = true;
			} else if (groundsmashAnimTime >= BlockFactoryBossYetiDataAccess.ENRAGE_CINEMATIC_UI_RECOVERY_TICK) {
				completedCinematic = true;
			}
		}

		// Any active yeti takes priority over completed ones, so the GUI stays hidden while any
		// nearby cinematic is still running.
		if (activeCinematic) {
			sawYetiEnrageCinematic = true;
		} else if (completedCinematic || sawYetiEnrageCinematic) {
			// Bring the GUI back once the enrage cinematic is over.
			minecraft.f_91066_.f_92062_ = false;
			sawYetiEnrageCinematic = false;
		}
	}
}
