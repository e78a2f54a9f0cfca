/*
 * Revokes a fixed group of dungeons_and_combat class advancements from a server player. If any of
 * them had progress, it also resets seven attribute base values and lowers current health where
 * needed. cleanup walks CLASS_ADVANCEMENTS, revokes every criterion of each advancement whose
 * progress reports m_8206_, and calls restoreVanillaClassMutatedAttributes only after the loop.
 * Nothing runs unless DungeonsCombatCompatPolicy.shouldCleanupClasses holds.
 */
package com.valnera.superiortweaks.compat.dungeonsandcombat;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class DungeonsCombatClassCleanup {
    /**
     * Eight advancement ids, each built by id() under MOD_ID.
     */
    private static final Set<ResourceLocation> CLASS_ADVANCEMENTS = ImmutableSet.of(
            id("origin"),
            id("the_bounty_hunter"),
            id("the_exiled"),
            id("the_forgotten_knight"),
            id("the_oni_slayer"),
            id("the_rogue"),
            id("the_titan"),
            id("the_vagabond"));

    private DungeonsCombatClassCleanup() {
    }

    public static void cleanup(ServerPlayer player) {
        if (!DungeonsCombatCompatPolicy.shouldCleanupClasses() || player == null) {
            return;
        }

        boolean hadClassState = false;
        for (ResourceLocation advancementId : CLASS_ADVANCEMENTS) {
            Advancement advancement = player.f_8924_.m_129889_().m_136041_(advancementId);
            // Ids absent on the server are skipped and do not count toward hadClassState.
            if (advancement == null) {
                continue;
            }
            AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
            // Only progress reporting m_8206_ marks class state; each criterion from m_8220_ is
            // then revoked through m_135998_.
            if (progress.m_8206_()) {
                hadClassState = true;
                for (String criterion : progress.m_8220_()) {
                    player.m_8960_().m_135998_(advancement, criterion);
                }
            }
        }

        // Attributes are reset only when at least one advancement had progress, so players with no
        // class progress keep their base values.
        if (hadClassState) {
            restoreVanillaClassMutatedAttributes(player);
        }
    }

    private static void restoreVanillaClassMutatedAttributes(ServerPlayer player) {
        // Seven fixed base values; setBaseValue skips any attribute for which m_21051_ returns
        // null.
        setBaseValue(player, Attributes.f_22276_, 20.0);
        setBaseValue(player, Attributes.f_22279_, 0.1);
        setBaseValue(player, Attributes.f_22281_, 1.0);
        setBaseValue(player, Attributes.f_22283_, 4.0);
        setBaseValue(player, Attributes.f_22284_, 0.0);
        setBaseValue(player, Attributes.f_22286_, 0.0);
        setBaseValue(player, Attributes.f_22278_, 0.0);

        // The attribute changes can leave m_21223_ above m_21233_; with 30 and 20, m_21153_
        // receives 20.
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }

    private static void setBaseValue(ServerPlayer player, Attribute attribute, double value) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation(DungeonsCombatCompatPolicy.MOD_ID, path);
    }
}
