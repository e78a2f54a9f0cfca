/*
 * Checks how the mod overrides the loot category that LootCategory.forItem returns for an item.
 * The sources are manual item and tag overrides read from TOML files under config, a legacy file,
 * path rules, a two-handed Better Combat upgrade and a universal fallback, each under a switch in
 * the [apotheosisCompat] config section. Each test calls boot to rebuild the mod loader with a
 * generated config, writes override files, registers items and reads their categories. The tests
 * also exercise a reload command that counts the overrides it loads and checks the caller's
 * permission level. Items, WeaponRegistry entries and AdventureConfig.TYPE_OVERRIDES entries are
 * not cleared between tests, and the order annotation fixes the sequence in which the tests run.
 */
package com.valnera.superiortweaks.compat.apotheosis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.valnera.superiortweaks.SuperiorTweaksMod;

import dev.shadowsoffire.apotheosis.adventure.AdventureConfig;
import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.logic.WeaponRegistry;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.fml.ModLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ApotheosisCategoryCompatTest {
    private static final String RELOAD = "superior_tweaks apotheosis_categories reload";

    @TempDir
    Path gameDir;

    /**
     * The mod set returned by begin is edited before construct, so any id in droppedMods acts as
     * absent for the whole boot. The config file has to exist before loadConfigs reads it. Its
     * [apotheosisCompat] header is added here, so callers pass only the lines under it, and an
     * empty string keeps every default.
     */
    private void boot(String apotheosisCompatToml, String... droppedMods) throws Exception {
        Set<String> mods = ModLoader.begin(gameDir);
        mods.removeAll(List.of(droppedMods));
        ModLoader.construct();
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"), "[apotheosisCompat]\n" + apotheosisCompatToml);
        ModLoader.loadConfigs();
        ModLoader.setup();
    }

    /**
     * Writes the primary override file, creating its folder first, and returns its path.
     */
    private Path overrides(String toml) throws Exception {
        Path file = gameDir.resolve("config/superior_tweaks/apotheosis_categories.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, toml);
        return file;
    }

    private static Item item(String id, Item item) {
        return Items.register(id, item);
    }

    private static LootCategory forItem(Item item) {
        return LootCategory.forItem(new ItemStack(item, 1));
    }

    /**
     * Returns the command's result, which the tests compare with the number of overrides loaded.
     * It throws CommandSyntaxException at permission level 0, and also at level 4 when apotheosis
     * was dropped.
     */
    private static int reload(int permissionLevel) throws CommandSyntaxException {
        return ModLoader.commands().execute(RELOAD, new CommandSourceStack(permissionLevel));
    }

    @Test
    @Order(1)
    void apotheosisGetsTheOverriddenCategory() throws Exception {
        // The "%level %msg" layout lets the warnings be matched below as plain "WARN ..." text.
        StringWriter log = new StringWriter();
        WriterAppender appender = WriterAppender.newBuilder().setName("capture").setTarget(log)
            .setLayout(PatternLayout.newBuilder().withPattern("%level %msg%n").build()).build();
        appender.start();
        ((Logger) LogManager.getLogger(SuperiorTweaksMod.MOD_ID)).addAppender(appender);
        // The override file is written after boot, and the assertions below show it still takes
        // effect for the lookups.
        boot("");
        // Three entries are bad: an invalid id, a non-string value and an unknown category. Each
        // gives one warning, and the two valid entries still apply.
        overrides("""
            [item_overrides]
            "mymod:greatsword" = "heavy_weapon"
            "Bad Key!" = "sword"
            "mymod:x" = 5
            "mymod:y" = "polearm"
            [tag_overrides]
            "mymod:forced_bows" = "bow"
            """);
        Item greatsword = item("mymod:greatsword", new SwordItem());
        Item stick = item("mymod:odd_stick", new Item());
        // The stick matches no item entry, but it carries the forced_bows tag, which the tag
        // section maps to bow.
        stick.m_204114_().m_205769_(List.of(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("mymod", "forced_bows"))));
        Item claymore = item("mymod:claymore", new SwordItem());
        // The claymore has no override, but it is registered as two-handed, and that alone makes
        // it a heavy weapon.
        WeaponRegistry.register(new ResourceLocation("mymod:claymore"), new WeaponAttributes(3.0, true));
        Item relic = item("mymod:relic", new SwordItem());
        // Apotheosis's own NONE entry for the relic does not stop it from coming out as SWORD.
        // With the fallback switched off, the third test shows such an entry staying NONE.
        AdventureConfig.TYPE_OVERRIDES.put(new ResourceLocation("mymod:relic"), LootCategory.NONE);

        assertSame(LootCategory.HEAVY_WEAPON, forItem(greatsword));
        assertSame(LootCategory.BOW, forItem(stick));
        assertSame(LootCategory.HEAVY_WEAPON, forItem(claymore));
        assertSame(LootCategory.SWORD, forItem(relic));
        String warnings = log.toString();
        assertTrue(warnings.contains("WARN superior_tweaks/apotheosis_categories.toml [item_overrides] invalid id 'Bad Key!'"), warnings);
        assertTrue(warnings.contains("WARN superior_tweaks/apotheosis_categories.toml [item_overrides] 'mymod:x' must map to a string category, got 5"), warnings);
        assertTrue(warnings.contains("WARN superior_tweaks/apotheosis_categories.toml [item_overrides] unknown loot category 'polearm', skipping 'mymod:y'"), warnings);

        // Turning the compat off rebuilds everything, and both items go back to what Apotheosis
        // gives them on its own.
        boot("enableCategoryCompat = false\n");
        assertSame(LootCategory.SWORD, forItem(greatsword));
        assertSame(LootCategory.NONE, forItem(stick));
    }

    @Test
    @Order(2)
    void reloadCommandReloadsTheFilesForOperatorsOnly() throws Exception {
        // No override file exists yet, so the first reload loads 0 entries and creates the file
        // with an [item_overrides] section.
        boot("");
        ModLoader.startServer();
        CommandSourceStack operator = new CommandSourceStack(2);
        assertEquals(0, ModLoader.commands().execute(RELOAD, operator));
        Path file = gameDir.resolve("config/superior_tweaks/apotheosis_categories.toml");
        assertTrue(Files.readString(file).contains("\n[item_overrides]\n"));

        overrides("""
            [item_overrides]
            "mymod:halberd" = "heavy_weapon"
            [tag_overrides]
            "mymod:shields" = "shield"
            """);
        // Two entries, one item and one tag, give a result of 2. The message list holds one line
        // per reload, in order.
        assertEquals(2, ModLoader.commands().execute(RELOAD, operator));
        assertEquals(List.of("Reloaded 0 Superior Tweaks Apotheosis category overrides.",
            "Reloaded 2 Superior Tweaks Apotheosis category overrides."), operator.messages());
        // The halberd is registered only after the reload and is a plain Item, yet it gets the
        // category from the file.
        assertSame(LootCategory.HEAVY_WEAPON, forItem(item("mymod:halberd", new Item())));
        assertThrows(CommandSyntaxException.class, () -> reload(0));

        // With apotheosis dropped, even level 4 fails.
        boot("", "apotheosis");
        ModLoader.startServer();
        assertThrows(CommandSyntaxException.class, () -> reload(4));
    }

    @Test
    @Order(3)
    void overridesRulesAndFallbackApplyInTheirOrder() throws Exception {
        boot("");
        ModLoader.startServer();
        // The legacy file gives the zweihander and the blades tag values that conflict with the
        // primary file, and it alone lists the spear.
        Files.writeString(gameDir.resolve("config/apothic_compat.toml"), """
            [item_overrides]
            "mymod:zweihander" = "bow"
            "mymod:spear" = "trident"
            [tag_overrides]
            "mymod:blades" = "shovel"
            """);
        overrides("""
            [item_overrides]
            "mymod:zweihander" = "sword"
            [tag_overrides]
            "mymod:blades" = "pickaxe"
            """);
        assertEquals(4, reload(2));
        // A manual "sword" is not upgraded; the primary file beats the legacy one.
        Item zweihander = item("mymod:zweihander", new SwordItem());
        WeaponRegistry.register(new ResourceLocation("mymod:zweihander"), new WeaponAttributes(3.0, true));
        // The zweihander is registered two-handed and stays SWORD all the same.
        assertSame(LootCategory.SWORD, forItem(zweihander));
        Item spear = item("mymod:spear", new Item());
        assertSame(LootCategory.TRIDENT, forItem(spear));
        // Of two matching tags the legacy one is tried first.
        Item tagged = item("mymod:cleaver", new Item());
        tagged.m_204114_().m_205769_(List.of(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("mymod", "blades"))));
        assertSame(LootCategory.SHOVEL, forItem(tagged));
        // Path rules skip ids Apotheosis's own overrides list.
        Item battleAxe = item("mymod:battle_axe", new SwordItem());
        Item warAxe = item("mymod:war_axe", new SwordItem());
        AdventureConfig.TYPE_OVERRIDES.put(new ResourceLocation("mymod:war_axe"), LootCategory.SWORD);
        // battle_axe and war_axe are the same kind of item. Only war_axe is listed in Apotheosis's
        // overrides, and only it keeps SWORD.
        assertSame(LootCategory.HEAVY_WEAPON, forItem(battleAxe));
        assertSame(LootCategory.SWORD, forItem(warAxe));
        Item relic = item("mymod:old_relic", new SwordItem());
        AdventureConfig.TYPE_OVERRIDES.put(new ResourceLocation("mymod:old_relic"), LootCategory.NONE);
        Item claymore = item("mymod:great_claymore", new SwordItem());
        WeaponRegistry.register(new ResourceLocation("mymod:great_claymore"), new WeaponAttributes(3.0, true));

        // With all four switches off, the spear loses its legacy category, the path rule and the
        // fallback stop applying, and the two-handed upgrade stops.
        boot("enableManualCategoryOverrides = false\nenableApothicCompatCategoryRules = false\nenableUniversalFallback = false\n"
            + "enableBetterCombatTwoHandedHeavyWeapons = false\n");
        assertSame(LootCategory.NONE, forItem(spear));
        assertSame(LootCategory.SWORD, forItem(battleAxe));
        assertSame(LootCategory.NONE, forItem(relic));
        assertSame(LootCategory.SWORD, forItem(claymore));
        // Defaults are back on here, but without bettercombat the two-handed upgrade has nothing
        // to read, so the claymore stays SWORD.
        boot("", "bettercombat");
        assertSame(LootCategory.SWORD, forItem(claymore));
    }
}
