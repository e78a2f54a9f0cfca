/*
 * Decides which attributes the offhand resolver may compute, by matching an attribute's Forge
 * registry key against a fixed set of id strings. A match on either the full namespaced id or
 * m_135815_() alone is accepted. An attribute without a key is rejected.
 */
package com.valnera.superiortweaks.compat.bettercombat;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;

public final class BetterCombatOffhandAttributeAllowlist {

    /**
     * Holds two forms of entry: namespaced ids, matched against toString(), and bare strings such
     * as generic.armor, matched against m_135815_() only. Because the bare match ignores the
     * namespace, a key from any namespace passes if its m_135815_() equals a listed string. Set.of
     * throws at class load on a duplicate, so each string may appear only once.
     */
    private static final Set<String> IDS = Set.of(
            "attributeslib:armor_pierce", "attributeslib:dodge_chance",
            "attributeslib:healing_received", "attributeslib:life_steal",
            "attributeslib:overheal", "familiarslib:sound_magic_resist",
            "familiarslib:sound_spell_power", "generic.armor", "generic.attack_damage",
            "generic.attack_knockback", "generic.attack_speed", "generic.knockback_resistance",
            "gtbcs_geomancy_plus:geo_magic_resist", "gtbcs_geomancy_plus:geo_spell_power",
            "gtbcs_spell_lib:magic_projectile_damage", "gtbcs_spell_lib:spell_crit_chance",
            "gtbcs_spell_lib:spell_crit_damage", "gtbcs_spell_lib:spell_damage",
            "irons_spellbooks:blood_magic_resist", "irons_spellbooks:blood_spell_power",
            "irons_spellbooks:cast_time_reduction", "irons_spellbooks:casting_movespeed",
            "irons_spellbooks:cooldown_reduction", "irons_spellbooks:ender_magic_resist",
            "irons_spellbooks:ender_spell_power", "irons_spellbooks:evocation_magic_resist",
            "irons_spellbooks:evocation_spell_power", "irons_spellbooks:fire_magic_resist",
            "irons_spellbooks:fire_spell_power", "irons_spellbooks:holy_magic_resist",
            "irons_spellbooks:holy_spell_power", "irons_spellbooks:ice_magic_resist",
            "irons_spellbooks:ice_spell_power", "irons_spellbooks:lightning_magic_resist",
            "irons_spellbooks:lightning_spell_power", "irons_spellbooks:mana_regen",
            "irons_spellbooks:max_mana", "irons_spellbooks:nature_magic_resist",
            "irons_spellbooks:nature_spell_power", "irons_spellbooks:spell_power",
            "irons_spellbooks:spell_resist", "irons_spellbooks:summon_damage",
            "miapi:generic.armor_crushing", "miapi:generic.attack_range",
            "miapi:generic.back_stab", "miapi:generic.bow_draw_time",
            "miapi:generic.crit_chance", "miapi:generic.crit_damage",
            "miapi:generic.mining_speed.axe", "miapi:generic.mining_speed.hoe",
            "miapi:generic.mining_speed.pickaxe", "miapi:generic.mining_speed.shovel",
            "miapi:generic.player_item_use_speed", "miapi:generic.projectile_accuracy",
            "miapi:generic.projectile_damage", "miapi:generic.projectile_piercing",
            "miapi:generic.projectile_speed", "miapi:generic.reach",
            "miapi:generic.shield_break", "miapi:generic.stun_damage",
            "miapi:generic_resistance", "minecraft:generic.armor",
            "minecraft:generic.attack_damage", "minecraft:generic.attack_knockback",
            "minecraft:generic.luck", "minecraft:generic.movement_speed",
            "traveloptics:aqua_magic_resist",
            "traveloptics:aqua_spell_power"
    );

    private BetterCombatOffhandAttributeAllowlist() {
    }

    public static boolean isAllowed(Attribute attribute) {
        ResourceLocation id = attributeId(attribute);
        if (id == null) {
            return false;
        }

        // Example: minecraft:generic.attack_damage matches through toString(). A key from another
        // namespace matches only when its m_135815_() is itself one of the listed strings.
        return IDS.contains(id.toString()) || IDS.contains(id.m_135815_());
    }

    /**
     * A null attribute gives null, and isAllowed treats a null id as not allowed.
     */
    public static ResourceLocation attributeId(Attribute attribute) {
        return attribute == null ? null : ForgeRegistries.ATTRIBUTES.getKey(attribute);
    }
}
