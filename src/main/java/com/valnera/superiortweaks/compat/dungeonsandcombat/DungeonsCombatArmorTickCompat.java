/*
 * Every configured tick interval, checks whether a player wears one of four full armor sets from
 * the dungeons_and_combat namespace and reapplies that set's effects and particles. onLivingTick
 * is the entry point. ArmorSet.matches resolves each piece through the item registry and compares
 * it with the matching equipment slot. The three burning sets share applyBurningArmorEffects,
 * while the blessed gold set also awards an advancement to server players. Effect durations always
 * exceed the interval, so effects stay active between refreshes.
 */
package com.valnera.superiortweaks.compat.dungeonsandcombat;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class DungeonsCombatArmorTickCompat {
    /**
     * Each ArmorSet lists the item paths under DungeonsCombatCompatPolicy.MOD_ID for head, chest,
     * legs and feet, in that order.
     */
    private static final ArmorSet ACID_MOLTEN_BLAZING = new ArmorSet(
            "acid_molten_blazing_helmet",
            "acid_molten_blazing_chestplate",
            "acid_molten_blazing_leggings",
            "acid_molten_blazing_boots");

    private static final ArmorSet BLESSED_GOLD = new ArmorSet(
            "blessed_gold_helmet",
            "blessed_gold_chestplate",
            "blessed_gold_leggings",
            "blessed_gold_boots");

    private static final ArmorSet MOLTEN_BLAZING = new ArmorSet(
            "molten_blazing_helmet",
            "molten_blazing_chestplate",
            "molten_blazing_leggings",
            "molten_blazing_boots");

    private static final ArmorSet CURSED_MOLTEN_BLAZING = new ArmorSet(
            "cursed_molten_blazing_helmet",
            "cursed_molten_blazing_chestplate",
            "cursed_molten_blazing_leggings",
            "cursed_molten_blazing_boots");

    private static final ResourceLocation NEW_GOD_OF_THE_SUN = new ResourceLocation(
            DungeonsCombatCompatPolicy.MOD_ID,
            "the_new_god_of_the_sun");

    private DungeonsCombatArmorTickCompat() {
    }

    public static void onLivingTick(LivingEntity entity) {
        // Non-player entities return here even when the optimization is enabled.
        if (!DungeonsCombatCompatPolicy.shouldOptimizeArmorTicks() || !(entity instanceof Player player)) {
            return;
        }

        int interval = SuperiorTweaksConfig.getDungeonsCombatArmorTickInterval();
        // interval is the divisor, so the config must supply a nonzero value; with interval 20 the
        // body runs only when f_19797_ is 0, 20, 40 and so on.
        if (entity.f_19797_ % interval != 0) {
            return;
        }

        // Duration is interval plus 20 with a floor of 60: interval 20 gives 60, and interval 100
        // gives 120, so each effect outlasts the gap to the next refresh.
        int duration = Math.max(60, interval + 20);
        // The chain is ordered and the first full match wins, so one set's effects at most apply
        // per refresh; ACID_MOLTEN_BLAZING is tested before MOLTEN_BLAZING.
        if (ACID_MOLTEN_BLAZING.matches(entity)) {
            applyBurningArmorEffects(entity, duration);
            DungeonsCombatEffectHelper.spawnAmbientParticle(player, "dungeons_and_combat", "acid_flame");
        } else if (MOLTEN_BLAZING.matches(entity)) {
            applyBurningArmorEffects(entity, duration);
            DungeonsCombatEffectHelper.spawnFlameParticle(player);
        } else if (CURSED_MOLTEN_BLAZING.matches(entity)) {
            applyBurningArmorEffects(entity, duration);
            DungeonsCombatEffectHelper.spawnSoulFireParticle(player);
        } else if (BLESSED_GOLD.matches(entity)) {
            // Awarding needs a ServerPlayer, so other Player instances get only the effects and
            // the particle.
            if (player instanceof ServerPlayer serverPlayer) {
                grantAdvancement(serverPlayer, NEW_GOD_OF_THE_SUN);
            }
            DungeonsCombatEffectHelper.applyEffect(entity, "minecraft", "regeneration", duration, 0, false, false);
            DungeonsCombatEffectHelper.applyEffect(entity, "minecraft", "absorption", duration, 0, false, false);
            // resistance uses amplifier 1, while regeneration and absorption use 0.
            DungeonsCombatEffectHelper.applyEffect(entity, "minecraft", "resistance", duration, 1, false, false);
            DungeonsCombatEffectHelper.spawnAmbientParticle(player, "dungeons_and_combat", "blessed_sparkle");
        }
    }

    private static void applyBurningArmorEffects(LivingEntity entity, int duration) {
        DungeonsCombatEffectHelper.applyEffect(entity, "dungeons_and_combat", "burning_aura", duration, 0, false, false);
        DungeonsCombatEffectHelper.applyEffect(entity, "minecraft", "fire_resistance", duration, 0, false, false);
    }

    private static void grantAdvancement(ServerPlayer player, ResourceLocation advancementId) {
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(advancementId);
        // An advancement id the server does not know is ignored.
        if (advancement == null) {
            return;
        }
        AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
        // Stops when m_8193_ already holds for the progress; otherwise it awards each criterion
        // listed by m_8219_ through m_135988_.
        if (progress.m_8193_()) {
            return;
        }
        for (String criterion : progress.m_8219_()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }

    private record ArmorSet(
            String helmet,
            String chestplate,
            String leggings,
            String boots) {
        /**
         * All four slots must hold their named items; one wrong piece or one unregistered path
         * makes the whole set fail.
         */
        boolean matches(LivingEntity entity) {
            return isArmor(entity, EquipmentSlot.HEAD, helmet)
                    && isArmor(entity, EquipmentSlot.CHEST, chestplate)
                    && isArmor(entity, EquipmentSlot.LEGS, leggings)
                    && isArmor(entity, EquipmentSlot.FEET, boots);
        }

        private static boolean isArmor(LivingEntity entity, EquipmentSlot slot, String path) {
            // The registry lookup runs on every call and is not cached; an unknown path yields no
            // match.
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(DungeonsCombatCompatPolicy.MOD_ID, path));
            if (item == null) {
                return false;
            }
            ItemStack stack = entity.m_6844_(slot);
            return stack.m_150930_(item);
        }
    }
}
