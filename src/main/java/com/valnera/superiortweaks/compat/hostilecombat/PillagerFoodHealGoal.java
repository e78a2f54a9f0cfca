/*
 * Lets a pillager stop and eat to regain health. The start check gates on config, health, the
 * absence of a nearby live target and a cooldown kept in the entity's persistent data, and it then
 * needs a usable food profile. Starting sets a countdown and halts navigation, each tick
 * decrements the countdown, and at zero one heal is applied and the cooldown is reset. The
 * countdown ends the run, so each run heals at most once. A target coming within range cancels the
 * meal with no heal and no cooldown.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.gameevent.GameEvent;

public final class PillagerFoodHealGoal extends Goal {
    /**
     * Stores the next allowed heal tick in the pillager's persistent data, so every goal instance
     * on the same entity sees the same cooldown.
     */
    private static final String NEXT_HEAL_TIME_KEY = "superior_tweaks_hostile_combat_next_food_heal";
    private static final double CLOSE_COMBAT_FOOD_BLOCK_RANGE = 8.0D;
    private final Pillager pillager;
    private int eatingTicks;

    public PillagerFoodHealGoal(Pillager pillager) {
        this.pillager = pillager;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The goal only starts while m_21223_ is below m_21233_ times the configured percent; with
        // 24 and 0.5 it starts only below 12.
        if (!SuperiorTweaksConfig.isPillagerFoodHealingEnabled()
                || this.pillager.m_9236_().f_46443_
                || this.pillager.m_21525_()
                || this.pillager.m_21223_() >= this.pillager.m_21233_() * SuperiorTweaksConfig.getPillagerFoodHealHealthPercent()
                || hasCloseCombatTarget()
                || this.pillager.m_9236_().m_46467_() < nextHealTime()) {
            return false;
        }
        return activeFoodProfile() != null;
    }

    @Override
    public boolean m_8045_() {
        return this.eatingTicks > 0 && this.pillager.m_6084_() && !hasCloseCombatTarget();
    }

    @Override
    public void m_8056_() {
        this.eatingTicks = SuperiorTweaksConfig.getPillagerFoodEatDurationTicks();
        this.pillager.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        this.eatingTicks = 0;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        // Navigation is stopped on every tick, not only at start, so the pillager stays put for
        // the whole countdown even if a path was set meanwhile.
        this.pillager.m_21573_().m_26573_();
        this.eatingTicks--;
        if (this.eatingTicks <= 0) {
            consumeConfiguredFood();
        }
    }

    /**
     * There are three cases. A food stack in the slot loses one item and heals by its own profile.
     * A non-food item in the slot only sets the cooldown. An empty slot heals by the fallback
     * profile and consumes nothing. A zero heal amount also just sets the cooldown. These cases
     * must match activeFoodProfile, or the goal would start and then heal nothing.
     */
    private void consumeConfiguredFood() {
        ItemStack stack = configuredFoodStack();
        PillagerFoodProfile profile = PillagerFoodProfile.fromDirectSlot(stack);
        boolean consumeRealStack = profile != null;
        if (profile == null) {
            if (!stack.m_41619_()) {
                setCooldown();
                return;
            }
            profile = PillagerFoodProfile.fallback();
        }
        if (profile == null || profile.healAmount() <= 0.0F) {
            setCooldown();
            return;
        }
        if (consumeRealStack) {
            stack.m_41774_(1);
        }
        this.pillager.m_5634_(profile.healAmount());
        this.pillager.m_5496_(SoundEvents.f_11912_, 1.0F, 1.0F);
        this.pillager.m_146850_(GameEvent.f_157806_);
        setCooldown();
    }

    private ItemStack configuredFoodStack() {
        SimpleContainer inventory = this.pillager.m_35311_();
        int slot = SuperiorTweaksConfig.getPillagerFoodInventorySlot();
        // An out-of-range slot, such as -1, reads as empty and so leads to the fallback heal.
        if (slot < 0 || slot >= inventory.m_6643_()) {
            return ItemStack.f_41583_;
        }
        return inventory.m_8020_(slot);
    }

    private long nextHealTime() {
        return this.pillager.getPersistentData().m_128454_(NEXT_HEAL_TIME_KEY);
    }

    private boolean hasCloseCombatTarget() {
        LivingEntity target = this.pillager.m_5448_();
        return target != null
                && target.m_6084_()
                && HostileCombatGeometry.horizontalBodyGap(this.pillager, target) <= CLOSE_COMBAT_FOOD_BLOCK_RANGE
                && HostileCombatGeometry.verticalBodyGap(this.pillager, target) <= 2.0D;
    }

    /**
     * A food stack whose heal amount is zero falls through to the non-empty check and yields null,
     * so only an empty slot reaches the fallback.
     */
    private PillagerFoodProfile activeFoodProfile() {
        ItemStack stack = configuredFoodStack();
        PillagerFoodProfile directProfile = PillagerFoodProfile.fromDirectSlot(stack);
        if (directProfile != null && directProfile.healAmount() > 0.0F) {
            return directProfile;
        }
        if (!stack.m_41619_()) {
            return null;
        }
        PillagerFoodProfile fallback = PillagerFoodProfile.fallback();
        return fallback.healAmount() > 0.0F ? fallback : null;
    }

    private void setCooldown() {
        this.pillager.getPersistentData().m_128356_(NEXT_HEAL_TIME_KEY,
                this.pillager.m_9236_().m_46467_() + SuperiorTweaksConfig.getPillagerFoodCooldownTicks());
    }
}
