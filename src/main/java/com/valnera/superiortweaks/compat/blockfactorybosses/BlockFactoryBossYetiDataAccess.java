/*
 * Reads and writes two integer entity-data values on block_factorys_bosses yeti entities: the
 * enrage flag and the groundsmash animation time. The static methods all forward to one Reflection
 * instance whose accessors are found when the class initializes. Every read or write first checks
 * that the entity is a yeti instance. A failed lookup or a runtime failure sets a sticky flag,
 * after which reads return Integer.MIN_VALUE and writes do nothing. The constants are the flag
 * states and animation ticks shared by the client and server compat classes.
 */
package com.valnera.superiortweaks.compat.blockfactorybosses;

import java.lang.reflect.Field;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;

final class BlockFactoryBossYetiDataAccess {
	/**
	 * The server watchdog counts ticks spent in flags 3 and 4. It writes 5 when forcing the yeti
	 * out.
	 */
	static final int ENRAGE_FLAG_READY = 3;
	static final int ENRAGE_FLAG_START = 4;
	static final int ENRAGE_FLAG_PISSED = 5;
	/**
	 * The client treats times strictly between these as the running cinematic.
	 * setPostCinematicEnraged writes 189, which the client then reads as completed.
	 */
	static final int ENRAGE_CINEMATIC_UI_START_EXCLUSIVE = 10;
	static final int ENRAGE_CINEMATIC_UI_RECOVERY_TICK = 189;
	private static final Reflection REFLECTION = Reflection.create();

	private BlockFactoryBossYetiDataAccess() {}

	static boolean available() {
		return REFLECTION.available();
	}

	static boolean isYeti(Entity entity) {
		return REFLECTION.isYeti(entity);
	}

	/**
	 * Returns Integer.MIN_VALUE for non-yetis or after a failure. That value equals neither READY
	 * nor START.
	 */
	static int enrageFlag(Entity entity) {
		return REFLECTION.getInt(entity, REFLECTION.isEnragedAccessor);
	}

	static int groundsmashAnimTime(Entity entity) {
		return REFLECTION.getInt(entity, REFLECTION.groundsmashAnimtimeAccessor);
	}

	/**
	 * The flag is written before the time. If the first write fails, failed is set and the second
	 * write is skipped.
	 */
	static void setPostCinematicEnraged(Entity entity) {
		REFLECTION.setInt(entity, REFLECTION.isEnragedAccessor, ENRAGE_FLAG_PISSED);
		REFLECTION.setInt(entity, REFLECTION.groundsmashAnimtimeAccessor, ENRAGE_CINEMATIC_UI_RECOVERY_TICK);
	}

	@SuppressWarnings("unchecked")
	private static EntityDataAccessor<Integer> entityDataAccessor(Field field) throws IllegalAccessException {
		return (EntityDataAccessor<Integer>) field.get(null);
	}

	private static final class Reflection {
		private final Class<?> yetiClass;
		private final EntityDataAccessor<Integer> isEnragedAccessor;
		private final EntityDataAccessor<Integer> groundsmashAnimtimeAccessor;
		private boolean failed;

		private Reflection(Class<?> yetiClass, EntityDataAccessor<Integer> isEnragedAccessor, EntityDataAccessor<Integer> groundsmashAnimtimeAccessor) {
			this.yetiClass = yetiClass;
			this.isEnragedAccessor = isEnragedAccessor;
			this.groundsmashAnimtimeAccessor = groundsmashAnimtimeAccessor;
		}

		private static Reflection create() {
			try {
				ClassLoader classLoader = BlockFactoryBossYetiDataAccess.class.getClassLoader();
				Class<?> yetiClass = Class.forName("net.unusual.block_factorys_bosses.entity.boss.yeti.YetiEntity", false, classLoader);
				return new Reflection(
						yetiClass,
						entityDataAccessor(yetiClass.getField("DATA_IS_ENRAGED")),
						entityDataAccessor(yetiClass.getField("DATA_GROUNDSMASH_ANIMTIME"))
				);
			} catch (ReflectiveOperationException | LinkageError ignored) {
				return new Reflection(null, null, null).markFailed();
			}
		}

		private Reflection markFailed() {
			this.failed = true;
			return this;
		}

		private boolean available() {
			return !failed;
		}

		private boolean isYeti(Entity entity) {
			// Checking failed first also keeps the null yetiClass of a failed instance from being
			// used.
			return !failed && yetiClass.isInstance(entity);
		}

		private int getInt(Entity entity, EntityDataAccessor<Integer> accessor) {
			if (failed || !isYeti(entity)) {
				// Integer.MIN_VALUE sits below every constant, so comparisons in callers treat it
				// as an inactive state.
				return Integer.MIN_VALUE;
			}
			try {
				return entity.m_20088_().m_135370_(accessor);
			} catch (RuntimeException | LinkageError ignored) {
				// One runtime failure on any yeti disables all later reads and writes, for every
				// yeti.
				failed = true;
				return Integer.MIN_VALUE;
			}
		}

		private void setInt(Entity entity, EntityDataAccessor<Integer> accessor, int value) {
			if (failed || !isYeti(entity)) {
				return;
			}
			try {
				entity.m_20088_().m_135381_(accessor, value);
			} catch (RuntimeException | LinkageError ignored) {
				failed = true;
			}
		}
	}
}
