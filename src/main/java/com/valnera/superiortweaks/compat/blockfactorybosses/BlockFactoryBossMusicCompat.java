/*
 * Suppresses fight music from block_factorys_bosses in two ways, both gated by the same master
 * config switch. shouldSuppressMusic compares a sound id against five known music ids and returns
 * the per-boss config flag that matches. disableConfiguredVisibleBossMusic looks up each given
 * boss id in the other code's TRACKED_BOSSES map through reflection. For each boss whose type is
 * disabled and which is playing music, it stores back a copy with music turned off. The reflection
 * handles are resolved once when the class initializes. Any reflective failure sets a sticky flag,
 * and after that the visible-boss path returns early.
 */
package com.valnera.superiortweaks.compat.blockfactorybosses;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public final class BlockFactoryBossMusicCompat {
	/**
	 * Type codes compared with the int from TrackedBoss.type(). Codes 6 and 7 both map to the
	 * underworld knight flag.
	 */
	private static final int YETI = 3;
	private static final int INFERNAL_DRAGON = 4;
	private static final int SANDWORM = 5;
	private static final int UNDERWORLD_KNIGHT = 6;
	private static final int UNDERWORLD_KNIGHT_TRANSFORMED = 7;
	private static final String BLOCK_FACTORY_BOSSES = "block_factorys_bosses";
	private static final ResourceLocation YETI_FIGHT_MUSIC = new ResourceLocation(BLOCK_FACTORY_BOSSES, "music.skor");
	private static final ResourceLocation YETI_INTRO_MUSIC = new ResourceLocation(BLOCK_FACTORY_BOSSES, "music.yeti_intro");
	private static final ResourceLocation INFERNAL_DRAGON_FIGHT_MUSIC = new ResourceLocation(BLOCK_FACTORY_BOSSES, "music.ashlord");
	private static final ResourceLocation SANDWORM_FIGHT_MUSIC = new ResourceLocation(BLOCK_FACTORY_BOSSES, "music.sirok");
	private static final ResourceLocation UNDERWORLD_KNIGHT_FIGHT_MUSIC = new ResourceLocation(BLOCK_FACTORY_BOSSES, "music.helvar");
	/**
	 * Built during class initialization. If the lookup fails here, this instance stays failed for
	 * the rest of the run.
	 */
	private static final Reflection REFLECTION = Reflection.create();

	private BlockFactoryBossMusicCompat() {}

	public static boolean hasDisabledFightMusic() {
		return SuperiorTweaksConfig.shouldDisableAnyBlockFactoryBossesFightMusic();
	}

	public static boolean shouldSuppressMusic(ResourceLocation soundLocation) {
		if (soundLocation == null || !hasDisabledFightMusic()) {
			return false;
		}
		// The yeti intro track and the yeti fight track both follow the single yeti flag.
		if (YETI_FIGHT_MUSIC.equals(soundLocation) || YETI_INTRO_MUSIC.equals(soundLocation)) {
			return SuperiorTweaksConfig.shouldDisableBlockFactoryBossesYetiFightMusic();
		}
		if (INFERNAL_DRAGON_FIGHT_MUSIC.equals(soundLocation)) {
			return SuperiorTweaksConfig.shouldDisableBlockFactoryBossesInfernalDragonFightMusic();
		}
		if (SANDWORM_FIGHT_MUSIC.equals(soundLocation)) {
			return SuperiorTweaksConfig.shouldDisableBlockFactoryBossesSandwormFightMusic();
		}
		if (UNDERWORLD_KNIGHT_FIGHT_MUSIC.equals(soundLocation)) {
			return SuperiorTweaksConfig.shouldDisableBlockFactoryBossesUnderworldKnightFightMusic();
		}
		// Any other sound passes through, including other sounds under the same namespace.
		return false;
	}

	public static void disableConfiguredVisibleBossMusic(Collection<UUID> visibleBossIds) {
		// visibleBossIds must be non-null, because isEmpty is called on it. The cheap checks come
		// before any reflective access.
		if (visibleBossIds.isEmpty() || !hasDisabledFightMusic() || !REFLECTION.available()) {
			return;
		}

		// If reading the field fails, this is an empty map. Every get then returns null, so the
		// loop skips every id.
		Map<?, ?> trackedBosses = REFLECTION.trackedBosses();
		for (UUID bossId : visibleBossIds) {
			Object trackedBoss = trackedBosses.get(bossId);
			// A reflective failure inside type yields -1, which isBossTypeDisabled maps to false.
			// A failure inside playingMusic yields false. Either way the boss is skipped.
			if (trackedBoss == null || !isBossTypeDisabled(REFLECTION.type(trackedBoss)) || !REFLECTION.playingMusic(trackedBoss)) {
				continue;
			}
			// TrackedBoss is immutable; setMusic returns a copy that must be stored back.
			Object mutedBoss = REFLECTION.setMusic(trackedBoss, false);
			// Null means the setMusic call failed. The map entry is then left unchanged.
			if (mutedBoss != null) {
				putTrackedBoss(trackedBosses, bossId, mutedBoss);
			}
		}
	}

	/**
	 * Unknown codes, including the -1 from a failed read, count as not disabled.
	 */
	private static boolean isBossTypeDisabled(int type) {
		return switch (type) {
			case YETI -> SuperiorTweaksConfig.shouldDisableBlockFactoryBossesYetiFightMusic();
			case INFERNAL_DRAGON -> SuperiorTweaksConfig.shouldDisableBlockFactoryBossesInfernalDragonFightMusic();
			case SANDWORM -> SuperiorTweaksConfig.shouldDisableBlockFactoryBossesSandwormFightMusic();
			case UNDERWORLD_KNIGHT, UNDERWORLD_KNIGHT_TRANSFORMED -> SuperiorTweaksConfig.shouldDisableBlockFactoryBossesUnderworldKnightFightMusic();
			default -> false;
		};
	}

	/**
	 * The map's real generic types are not known at compile time. This cast lets the put compile,
	 * and the entry is written into the live static map.
	 */
	@SuppressWarnings("unchecked")
	private static void putTrackedBoss(Map<?, ?> trackedBosses, UUID bossId, Object mutedBoss) {
		((Map<UUID, Object>) trackedBosses).put(bossId, mutedBoss);
	}

	/**
	 * Holds the resolved field and method handles. failed starts false on success. Any later
	 * failed call sets it, which turns available() false for the following visible-boss calls.
	 */
	private static final class Reflection {
		private final Field trackedBossesField;
		private final Method typeMethod;
		private final Method playingMusicMethod;
		private final Method setMusicMethod;
		private boolean failed;

		private Reflection(Field trackedBossesField, Method typeMethod, Method playingMusicMethod, Method setMusicMethod) {
			this.trackedBossesField = trackedBossesField;
			this.typeMethod = typeMethod;
			this.playingMusicMethod = playingMusicMethod;
			this.setMusicMethod = setMusicMethod;
		}

		/**
		 * Class.forName with initialize=false loads the classes without running their static
		 * initializers. getField and getMethod find only public members. LinkageError is caught
		 * along with the reflective exceptions.
		 */
		private static Reflection create() {
			try {
				ClassLoader classLoader = BlockFactoryBossMusicCompat.class.getClassLoader();
				Class<?> bossHandlingClass = Class.forName("net.unusual.block_factorys_bosses.util.BossHandling", false, classLoader);
				Class<?> trackedBossClass = Class.forName("net.unusual.block_factorys_bosses.util.BossHandling$TrackedBoss", false, classLoader);
				return new Reflection(
						bossHandlingClass.getField("TRACKED_BOSSES"),
						trackedBossClass.getMethod("type"),
						trackedBossClass.getMethod("playingMusic"),
						trackedBossClass.getMethod("setMusic", boolean.class)
				);
			} catch (ReflectiveOperationException | LinkageError ignored) {
				// All handles are null in the failed instance. Callers must check available()
				// before using them.
				return new Reflection(null, null, null, null).markFailed();
			}
		}

		private Reflection markFailed() {
			this.failed = true;
			return this;
		}

		private boolean available() {
			return !failed;
		}

		@SuppressWarnings("unchecked")
		private Map<?, ?> trackedBosses() {
			try {
				// TRACKED_BOSSES is static, so null is passed as the receiver.
				return (Map<?, ?>) this.trackedBossesField.get(null);
			} catch (ReflectiveOperationException | LinkageError ignored) {
				this.failed = true;
				return Map.of();
			}
		}

		private int type(Object trackedBoss) {
			try {
				// The boxed Integer returned by invoke is unboxed here.
				return (Integer) this.typeMethod.invoke(trackedBoss);
			} catch (ReflectiveOperationException | LinkageError ignored) {
				this.failed = true;
				return -1;
			}
		}

		private boolean playingMusic(Object trackedBoss) {
			try {
				return (Boolean) this.playingMusicMethod.invoke(trackedBoss);
			} catch (ReflectiveOperationException | LinkageError ignored) {
				this.failed = true;
				return false;
			}
		}

		private Object setMusic(Object trackedBoss, boolean playingMusic) {
			try {
				return this.setMusicMethod.invoke(trackedBoss, playingMusic);
			} catch (ReflectiveOperationException | LinkageError ignored) {
				this.failed = true;
				return null;
			}
		}
	}
}
