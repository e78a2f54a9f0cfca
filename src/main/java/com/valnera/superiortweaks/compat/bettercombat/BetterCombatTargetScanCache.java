/*
 * Caches the result of one target scan so that repeated queries in the same game tick can reuse
 * it. put records the player, cursor target, attack, attack range, targets and a time value read
 * from the player's m_9236_. get returns the stored list only when the query matches all of these
 * and that time value has not changed. Otherwise it returns null. Only the latest entry is kept,
 * so each put replaces whatever was cached before.
 */
package com.valnera.superiortweaks.compat.bettercombat;

import java.util.List;

import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class BetterCombatTargetScanCache {
	/**
	 * The only cache slot. get copies it into a local so the match check and the returned list
	 * come from the same entry.
	 */
	private static Entry lastEntry;

	private BetterCombatTargetScanCache() {}

	public static List<Entity> get(Player player, Entity cursorTarget, WeaponAttributes.Attack attack, double attackRange) {
		Entry entry = lastEntry;
		if (entry != null && entry.matches(player, cursorTarget, attack, attackRange)) {
			return entry.targets();
		}
		// Null tells the caller to scan and then call put.
		return null;
	}

	public static void put(Player player, Entity cursorTarget, WeaponAttributes.Attack attack, double attackRange, List<Entity> targets) {
		// Incomplete input is not cached. The previous entry stays in place.
		if (player == null || player.m_9236_() == null || attack == null || targets == null) {
			return;
		}
		lastEntry = new Entry(
				player,
				cursorTarget,
				attack,
				player.m_9236_().m_46467_(),
				attackRange,
				targets
		);
	}

	// A cached scan is only valid for the same query within the same game tick.
	private record Entry(Player player, Entity cursorTarget, WeaponAttributes.Attack attack, long gameTime, double attackRange, List<Entity> targets) {
		/**
		 * Objects are compared by reference, not equals, so an equal but distinct attack misses.
		 * Double.compare is exact: 3.0 vs 3.0000001 misses, and NaN matches NaN.
		 */
		private boolean matches(Player queryPlayer, Entity queryCursorTarget, WeaponAttributes.Attack queryAttack, double queryAttackRange) {
			return player == queryPlayer
					&& cursorTarget == queryCursorTarget
					&& attack == queryAttack
					&& queryPlayer != null
					&& queryPlayer.m_9236_() != null
					&& gameTime == queryPlayer.m_9236_().m_46467_()
					&& Double.compare(attackRange, queryAttackRange) == 0;
		}
	}
}
