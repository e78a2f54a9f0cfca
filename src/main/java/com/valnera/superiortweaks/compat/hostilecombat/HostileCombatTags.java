/*
 * Declares the item tag keys, in the superior_tweaks namespace, that HostileCombatWeaponClassifier
 * consults so that extra bows and melee weapons are recognized beyond its item type checks.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class HostileCombatTags {
    public static final TagKey<Item> SKELETON_BOWS = item("hostile_combat_skeleton_bows");
    public static final TagKey<Item> SKELETON_MELEE_WEAPONS = item("hostile_combat_skeleton_melee_weapons");
    public static final TagKey<Item> PILLAGER_MELEE_WEAPONS = item("hostile_combat_pillager_melee_weapons");

    private HostileCombatTags() {
    }

    /**
     * Builds only the key; which items belong to it depends on loaded tag data.
     */
    private static TagKey<Item> item(String path) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("superior_tweaks", path));
    }
}
