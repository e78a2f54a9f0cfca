/*
 * Tick handlers for two dungeons_and_combat items that reapply the items' effects only once per
 * configured interval. Each handler returns false when item tick optimization is off or the entity
 * is not a LivingEntity. It returns true otherwise, including ticks on which the interval skips
 * the effect. The shield handler also requires the entity to report m_6117_ and to hold the shield
 * in either hand.
 */
package com.valnera.superiortweaks.compat.dungeonsandcombat;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public final class DungeonsCombatItemTickCompat {
    private static final ResourceLocation IGENOUS_MOLTEN_SHIELD = new ResourceLocation(
            DungeonsCombatCompatPolicy.MOD_ID,
            "igenous_molten_shield");

    private DungeonsCombatItemTickCompat() {
    }

    public static boolean handleHellRingTick(Entity entity) {
        if (!DungeonsCombatCompatPolicy.shouldOptimizeItemTicks() || !(entity instanceof LivingEntity living)) {
            return false;
        }

        int interval = SuperiorTweaksConfig.getDungeonsCombatItemEffectInterval();
        // interval is the divisor and must be nonzero; duration is interval plus 20 with a floor
        // of 30, so interval 5 gives 30 and interval 40 gives 60.
        if (living.f_19797_ % interval == 0) {
            DungeonsCombatEffectHelper.applyEffect(
                    living,
                    "minecraft",
                    "fire_resistance",
                    Math.max(30, interval + 20),
                    0,
                    false,
                    false);
        }
        // True once the gate passes, even when no effect was applied on this tick.
        return true;
    }

    public static boolean handleIgenousMoltenShieldTick(Entity entity) {
        if (!DungeonsCombatCompatPolicy.shouldOptimizeItemTicks() || !(entity instanceof LivingEntity living)) {
            return false;
        }

        int interval = SuperiorTweaksConfig.getDungeonsCombatItemEffectInterval();
        if (living.f_19797_ % interval == 0 && isUsingIgenousMoltenShield(living)) {
            // Floor 20 with a margin of 10: interval 5 gives 20, and interval 30 gives 40.
            int duration = Math.max(20, interval + 10);
            // resistance is applied with both flags true, while haste passes false for both.
            DungeonsCombatEffectHelper.applyEffect(living, "minecraft", "resistance", duration, 0, true, true);
            DungeonsCombatEffectHelper.applyEffect(living, "minecraft", "haste", duration, 0, false, false);
        }
        return true;
    }

    private static boolean isUsingIgenousMoltenShield(LivingEntity living) {
        // m_6117_ must hold before either hand is checked.
        if (!living.m_6117_()) {
            return false;
        }
        Item shield = ForgeRegistries.ITEMS.getValue(IGENOUS_MOLTEN_SHIELD);
        if (shield == null) {
            return false;
        }
        // A match in either hand is enough; the shield id is resolved again on each call.
        return living.m_21120_(InteractionHand.MAIN_HAND).m_150930_(shield)
                || living.m_21120_(InteractionHand.OFF_HAND).m_150930_(shield);
    }
}
