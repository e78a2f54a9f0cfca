/*
 * Checks the player side of the Dungeons and Combat compat: the combat style manual, the class
 * choice procedures, per-tick class stats, and the login cleanup that revokes class advancements
 * and resets raised attribute bases. Each test starts a run with its [dungeonsAndCombatCompat]
 * lines, makes players and calls ModLoader.login itself, so removal and cleanup are seen right
 * after that call. A second start within a test gives a new server, and later players are made
 * from the server just returned.
 */
package com.valnera.superiortweaks.compat.dungeonsandcombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import net.mcreator.dungeonsandcombat.procedures.BountyHunterChoosedProcedure;
import net.mcreator.dungeonsandcombat.procedures.CombatStyleManualRightclickedProcedure;
import net.mcreator.dungeonsandcombat.procedures.ExiledChoosedProcedure;
import net.mcreator.dungeonsandcombat.procedures.ForgottenKnightChoosedProcedure;
import net.mcreator.dungeonsandcombat.procedures.OniSlayerChoosedProcedure;
import net.mcreator.dungeonsandcombat.procedures.RogueChoosedProcedure;
import net.mcreator.dungeonsandcombat.procedures.TitanChoosedProcedure;
import net.mcreator.dungeonsandcombat.procedures.VagabondChoosedProcedure;
import net.minecraft.advancements.Advancement;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DungeonsCombatPlayerTest {
    /**
     * Advancement paths under the mod id, in the same order as the choice procedures listed in the
     * class test.
     */
    private static final List<String> CLASSES = List.of("the_bounty_hunter", "the_exiled", "the_forgotten_knight",
            "the_oni_slayer", "the_rogue", "the_titan", "the_vagabond");

    @TempDir
    Path gameDir;

    /**
     * Counts slots that hold the manual's item, not items, so a stack of several manuals counts
     * once. The loop covers every slot up to m_6643_, which includes slot 39 used below.
     */
    private static int manuals(ServerPlayer player) {
        Inventory inventory = player.m_150109_();
        int count = 0;
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            // A new stack is built only to read its item for the comparison.
            if (inventory.m_8020_(slot).m_150930_(DungeonsCombatRun.stack("combat_style_manual").m_41720_())) {
                count++;
            }
        }
        return count;
    }

    private static boolean hasProgress(ServerPlayer player, String path) {
        // Looks the advancement up under the mod id on the player's own server and returns the
        // m_8206_ flag of that player's progress for it.
        return player.m_8960_().m_135996_(DungeonsCombatRun.advancement(player.f_8924_, path)).m_8206_();
    }

    private static void readManual(ServerPlayer player) {
        // Runs the manual's right-click procedure directly at (0, 64, 0), without any item in
        // hand.
        CombatStyleManualRightclickedProcedure.execute(player.m_9236_(), 0, 64, 0, player);
    }

    @Test
    void combatStyleManualIsNeitherGivenNorKeptNorUsable() throws Exception {
        MinecraftServer server = DungeonsCombatRun.start(gameDir, true, "");
        ServerPlayer player = DungeonsCombatRun.player(server);
        // Slot 0 holds an unrelated item so the test can see that removal touches manuals only;
        // slots 7 and 39 hold manuals before login.
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42517_, 1));
        player.m_150109_().m_6836_(7, DungeonsCombatRun.stack("combat_style_manual"));
        player.m_150109_().m_6836_(39, DungeonsCombatRun.stack("combat_style_manual"));

        ModLoader.login(player);
        readManual(player);

        // Both pre-placed manuals are gone, and reading the manual granted nothing.
        assertEquals(0, manuals(player));
        assertTrue(player.m_150109_().m_8020_(0).m_150930_(Items.f_42517_));
        assertFalse(hasProgress(player, "origin"));

        // Manual removal is off on a fresh server: login hands the new player exactly one manual,
        // and reading it grants origin.
        server = DungeonsCombatRun.start(gameDir, true, "enableManualRemoval = false\n");
        ServerPlayer other = DungeonsCombatRun.player(server);
        ModLoader.login(other);
        readManual(other);

        assertEquals(1, manuals(other));
        assertTrue(hasProgress(other, "origin"));
    }

    @Test
    void classChoicesAndClassTicksDoNothingWhileClassesAreDisabled() throws Exception {
        MinecraftServer server = DungeonsCombatRun.start(gameDir, true, "");
        ServerPlayer player = DungeonsCombatRun.player(server);
        ModLoader.login(player);
        // Method references fit Consumer<Entity> because each procedure's execute takes the entity
        // alone.
        List<Consumer<Entity>> choices = List.of(BountyHunterChoosedProcedure::execute, ExiledChoosedProcedure::execute,
                ForgottenKnightChoosedProcedure::execute, OniSlayerChoosedProcedure::execute, RogueChoosedProcedure::execute,
                TitanChoosedProcedure::execute, VagabondChoosedProcedure::execute);

        choices.forEach(choice -> choice.accept(player));
        // The path doubles as the failure message.
        CLASSES.forEach(path -> assertFalse(hasProgress(player, path), path));
        // A class held from before still gets no per-tick stats.
        CLASSES.forEach(path -> player.m_8960_().m_135988_(DungeonsCombatRun.advancement(server, path), "choosed"));
        // Three ticks give any class tick a chance to run.
        DungeonsCombatRun.tick(3);

        // These are the same bases the login reset restores in the next test, so no class stats
        // were applied.
        assertEquals(20.0, player.m_21051_(Attributes.f_22276_).m_22115_());
        assertEquals(0.0, player.m_21051_(Attributes.f_22284_).m_22115_());
        assertEquals(0.0, player.m_21051_(Attributes.f_22286_).m_22115_());
        assertEquals(4.0, player.m_21051_(Attributes.f_22283_).m_22115_());
    }

    @Test
    void loginRevokesClassAdvancementsAndRestoresVanillaBaseAttributes() throws Exception {
        MinecraftServer server = DungeonsCombatRun.start(gameDir, true, "");
        ServerPlayer player = DungeonsCombatRun.player(server);
        Advancement titan = DungeonsCombatRun.advancement(server, "the_titan");
        // The titan criterion and the raised bases below give the player class state for login to
        // clean up.
        player.m_8960_().m_135988_(titan, "choosed");
        player.m_21051_(Attributes.f_22276_).m_22100_(30.0);
        player.m_21153_(30.0F);
        player.m_21051_(Attributes.f_22279_).m_22100_(0.13);
        player.m_21051_(Attributes.f_22281_).m_22100_(3.0);
        player.m_21051_(Attributes.f_22278_).m_22100_(0.4);

        // Every check below reads what this login changed.
        ModLoader.login(player);

        assertFalse(hasProgress(player, "the_titan"));
        assertEquals(20.0, player.m_21051_(Attributes.f_22276_).m_22115_());
        // Lowering the f_22276_ base also brings the current value down from 30 to 20.
        assertEquals(20.0F, player.m_21223_());
        assertEquals(0.1, player.m_21051_(Attributes.f_22279_).m_22115_());
        assertEquals(1.0, player.m_21051_(Attributes.f_22281_).m_22115_());
        assertEquals(4.0, player.m_21051_(Attributes.f_22283_).m_22115_());
        assertEquals(0.0, player.m_21051_(Attributes.f_22278_).m_22115_());
    }

    @Test
    void classSwitchesDecideWhatChoosingTickingAndLoggingInDo() throws Exception {
        // Classes enabled: the choice grants the class and its tick keeps the class stats.
        MinecraftServer server = DungeonsCombatRun.start(gameDir, true, "enableClassDisable = false\n");
        ServerPlayer player = DungeonsCombatRun.player(server);
        ModLoader.login(player);
        TitanChoosedProcedure.execute(player);
        assertTrue(hasProgress(player, "the_titan"));
        // The base is dropped to 20 so that the tick's rewrite back to 30 can be seen.
        player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
        DungeonsCombatRun.tick(1);
        assertEquals(30.0, player.m_21051_(Attributes.f_22276_).m_22115_());

        // A player without class progress keeps the base values other things gave.
        ServerPlayer plain = DungeonsCombatRun.player(server);
        // A base of 5 set by something other than a class must survive login, which resets only
        // players with class progress.
        plain.m_21051_(Attributes.f_22284_).m_22100_(5.0);
        ModLoader.login(plain);
        assertEquals(5.0, plain.m_21051_(Attributes.f_22284_).m_22115_());

        // Cleanup off, or manual removal off (cleanup rides on the manual's login grant): class state stays.
        for (String settings : List.of("enableClassCleanup = false\n", "enableManualRemoval = false\n")) {
            // Each setting runs on its own server. The rogue criterion and the raised f_22279_
            // base must both survive login, and the settings text names the failing run.
            server = DungeonsCombatRun.start(gameDir, true, settings);
            ServerPlayer kept = DungeonsCombatRun.player(server);
            kept.m_8960_().m_135988_(DungeonsCombatRun.advancement(server, "the_rogue"), "choosed");
            kept.m_21051_(Attributes.f_22279_).m_22100_(0.13);
            ModLoader.login(kept);
            assertTrue(hasProgress(kept, "the_rogue"), settings);
            assertEquals(0.13, kept.m_21051_(Attributes.f_22279_).m_22115_(), settings);
        }
    }
}
