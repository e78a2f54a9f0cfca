/*
 * Tests Miapi compat in three areas. First, how a ModularBow spends arrows on release, with and
 * without Infinity. Second, that CraftViewRework draws one fallback widget per frame without
 * collecting children. Third, that SpriteLoader.clientStart reduces module model paths to one
 * entry per model. Each test starts through MiapiRun, which returns the shooting player, and shots
 * are counted as Arrow entities in that player's level.
 */
package com.valnera.superiortweaks.compat.miapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import smartin.miapi.client.gui.crafting.crafter.replace.CraftViewRework;
import smartin.miapi.client.renderer.SpriteLoader;
import smartin.miapi.config.MiapiConfig;
import smartin.miapi.item.modular.items.ModularBow;

class MiapiBowAndClientTest {
    private static final ModularBow BOW = new ModularBow();

    @TempDir
    Path gameDir;

    private ServerPlayer player;

    @BeforeEach
    void join() {
        player = MiapiRun.start(gameDir);
    }

    private static ItemStack bow(boolean infinity) {
        ItemStack bow = new ItemStack(BOW);
        if (infinity) {
            // Infinity is attached by hand as an Enchantments list entry {id: minecraft:infinity,
            // lvl: 1} in the stack's tag.
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("id", "minecraft:infinity");
            entry.m_128405_("lvl", 1);
            ListTag enchantments = new ListTag();
            enchantments.add(entry);
            bow.m_41784_().m_128365_("Enchantments", enchantments);
        }
        return bow;
    }

    /** The player lets go of the bow after drawing it for that many ticks. */
    private void release(ItemStack bow, int drawnTicks) {
        // releaseUsing takes the ticks of use left, so drawnTicks is subtracted from the bow's
        // full use duration; a 0-tick draw passes the whole duration.
        BOW.releaseUsing(bow, player.m_9236_(), player, BOW.m_8105_(bow) - drawnTicks);
    }

    private long arrowsShot() {
        return player.m_9236_().getEntities().stream().filter(Arrow.class::isInstance).count();
    }

    @Test
    void aModularBowWithInfinityShootsWithoutUsingAnArrow() {
        ItemStack arrows = new ItemStack(Items.f_42412_, 5);
        player.m_150109_().m_6836_(0, arrows);

        // The Infinity shot keeps all 5 arrows, the plain bow then takes one, and both shots spawn
        // an arrow.
        release(bow(true), 20);
        assertEquals(5, arrows.m_41613_());
        release(bow(false), 20);

        assertEquals(4, arrows.m_41613_());
        assertEquals(2, arrowsShot());
    }

    @Test
    void infinityWithoutArrowsShootsOnlyWithBetterInfinityAndNothingFiresBelowATenthDrawnOrForAMob() {
        // With no arrows in the inventory, the Infinity bow still shoots while betterInfinity is
        // on. With it off the same release spawns nothing, and the flag is set back afterwards.
        release(bow(true), 20);
        assertEquals(1, arrowsShot());
        MiapiConfig.INSTANCE.server.enchants.betterInfinity = false;
        release(bow(true), 20);
        MiapiConfig.INSTANCE.server.enchants.betterInfinity = true;
        assertEquals(1, arrowsShot());

        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42412_, 5));
        // A 0-tick draw and a release by a Skeleton both fire nothing and use no arrows, leaving 1
        // shot and 5 arrows.
        release(bow(false), 0);
        BOW.releaseUsing(bow(false), player.m_9236_(), new Skeleton(null, player.m_9236_()), 0);

        assertEquals(1, arrowsShot());
        assertEquals(5, player.m_150109_().m_8020_(0).m_41613_());
    }

    @Test
    void theCraftViewDrawsItsFallbackWidgetOncePerFrame() {
        CraftViewRework view = new CraftViewRework(10, 20, 160, 90);

        // Three frames, each on a fresh GuiGraphics, must each record exactly one blit of the
        // empty texture over the box from 10,20 to 170,110 (x + 160, y + 90). A children count of
        // 1 shows the widget is made once, not once per frame.
        for (int frame = 0; frame < 3; frame++) {
            GuiGraphics graphics = new GuiGraphics(320, 240);
            view.render(graphics, 0, 0, 0.0F);
            assertEquals(List.of("blit miapi:textures/gui/crafter/empty.png 10,20 to 170,110"), graphics.drawn);
        }
        assertEquals(1, view.children.size());
    }

    @Test
    void theModelDependenciesAreNormalisedWithoutDuplicatesAfterClientStart() {
        // Four spellings, with or without models/ and .json: blade and blade_alt both reduce to
        // miapi:item/blade and handle to miapi:item/handle, and guard does not appear in the
        // result.
        MiapiRun.module("blade", "{\"model\":\"miapi:models/item/blade.json\"}");
        MiapiRun.module("blade_alt", "{\"model\":\"miapi:item/blade\"}");
        MiapiRun.module("handle", "{\"model\":\"miapi:item/handle.json\"}");
        MiapiRun.module("guard", "{\"model\":\"miapi:models/item/guard\"}");

        SpriteLoader.clientStart();

        assertEquals(List.of(new ResourceLocation("miapi", "item/blade"), new ResourceLocation("miapi", "item/handle")), SpriteLoader.miapiModels);
    }
}
