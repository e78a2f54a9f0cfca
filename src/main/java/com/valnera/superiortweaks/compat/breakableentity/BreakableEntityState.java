/*
 * Mutable breakable-health record that starts uninitialized and is filled lazily on first damage
 * or from saved NBT. It keeps health between 0 and maxHealth, with maxHealth at least 1.
 */
package com.valnera.superiortweaks.compat.breakableentity;

import net.minecraft.nbt.CompoundTag;

public final class BreakableEntityState {
	private static final String HEALTH_TAG = "SuperiorTweaksBreakableHealth";
	private static final String MAX_HEALTH_TAG = "SuperiorTweaksBreakableMaxHealth";
	private boolean initialized;
	private float health;
	private float maxHealth;

	public void initialize(float maxHealth) {
		this.maxHealth = Math.max(1.0F, maxHealth);
		this.health = this.maxHealth;
		this.initialized = true;
	}

	public void ensureInitialized(float maxHealth) {
		if (!this.initialized) {
			this.initialize(maxHealth);
		}
	}

	public void damage(float amount) {
		// Negative amounts count as zero and health stops at zero: health 3 hit for 5 becomes 0.
		this.health = Math.max(0.0F, this.health - Math.max(0.0F, amount));
	}

	public float getHealth() {
		return this.health;
	}

	public float getMaxHealth() {
		return this.maxHealth;
	}

	public boolean isInitialized() {
		return this.initialized;
	}

	public void save(CompoundTag tag) {
		// Nothing is written while uninitialized, so a later load finds no health tag and the
		// state stays uninitialized.
		if (this.initialized) {
			tag.m_128350_(HEALTH_TAG, Math.max(0.0F, this.health));
			tag.m_128350_(MAX_HEALTH_TAG, Math.max(1.0F, this.maxHealth));
		}
	}

	public void load(CompoundTag tag) {
		if (!tag.m_128441_(HEALTH_TAG)) {
			return;
		}

		this.maxHealth = Math.max(1.0F, tag.m_128457_(MAX_HEALTH_TAG));
		// Saved health is clamped into range: with max 10, a stored 12 loads as 10 and a stored -4
		// loads as 0.
		this.health = Math.min(this.maxHealth, Math.max(0.0F, tag.m_128457_(HEALTH_TAG)));
		this.initialized = true;
	}

	public void loadLegacyHealth(CompoundTag tag, String healthTag, String maxHealthTag) {
		// Legacy keys are read only when nothing is initialized yet, so calling load first lets
		// the current tags win.
		if (this.initialized || !tag.m_128441_(healthTag)) {
			return;
		}

		this.maxHealth = Math.max(1.0F, tag.m_128457_(maxHealthTag));
		this.health = Math.min(this.maxHealth, Math.max(0.0F, tag.m_128457_(healthTag)));
		this.initialized = true;
	}
}
