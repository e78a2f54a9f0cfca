/*
 * Checks two Illage and Spillage compat rules. Projectile entity types under the illageandspillage
 * namespace have their category changed to MISC during boot. The mod's common bossbar_type is
 * forced to 1 at server start when Raids Enhanced is also loaded. Each case boots afresh: the
 * private boot writes Illage and Spillage's common config and the Superior Tweaks server config
 * before configs load. The tests then read the category or Config.CommonConfig.bossbar_type and
 * count CapturedLog lines that begin with FORCED.
 */
package com.valnera.superiortweaks.compat.illageandspillage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnera.superiortweaks.CapturedLog;
import com.yellowbrossproductions.illageandspillage.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IllageAndSpillageCompatTest {
    /**
     * Prefix of the log line written when bossbar_type is overwritten; tests append the old and
     * new values, as in "2 to 1".
     */
    private static final String FORCED = "superior_tweaks: Forced Illage and Spillage bossbar_type from ";

    @TempDir
    Path gameDir;

    /**
     * Creates a type with the given category and registers it as illageandspillage:path, so the
     * compat code can find it by that id. Calling it again before the next boot gives a fresh type
     * with its original category.
     */
    private static EntityType<?> register(String path, MobCategory category) {
        EntityType<?> type = new EntityType<>(category);
        BuiltInRegistries.f_256780_.m_255290_(
            ResourceKey.m_135785_(Registries.f_256939_, new ResourceLocation("illageandspillage", path)), type);
        return type;
    }

    // Boots with Illage and Spillage, its common config (bossbar_type) and the given server config.
    private void boot(boolean raidsEnhanced, int bossbarType, String serverToml) throws Exception {
        Set<String> mods = ModLoader.begin(gameDir);
        mods.add("illageandspillage");
        if (raidsEnhanced) {
            mods.add("raidsenhanced");
        }
        ModLoader.construct();
        // The active mod id is set before registerConfig so the COMMON spec is registered as
        // Illage and Spillage's. Its file is written before loadConfigs reads it.
        ModLoadingContext.get().setActiveModId("illageandspillage");
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.COMMON_SPEC, "illageandspillage-common.toml");
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/illageandspillage-common.toml"), "bossbar_type = " + bossbarType + "\n");
        Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"), serverToml);
        ModLoader.loadConfigs();
        ModLoader.setup();
    }

    @Test
    void projectileCategoriesBecomeMiscAtAttributeCreation() throws Exception {
        // The bone is not registered yet: the missing id is skipped and the axe still changes.
        EntityType<?> axe = register("axe", MobCategory.MONSTER);
        boot(false, 1, "");
        assertEquals(MobCategory.MISC, axe.m_20674_());

        // The types are registered again before each boot, so every round starts from the
        // categories they were created with.
        axe = register("axe", MobCategory.MONSTER);
        EntityType<?> bone = register("bone", MobCategory.CREATURE);
        boot(false, 1, "");
        assertEquals(MobCategory.MISC, axe.m_20674_());
        assertEquals(MobCategory.MISC, bone.m_20674_());

        axe = register("axe", MobCategory.MONSTER);
        bone = register("bone", MobCategory.CREATURE);
        // With the projectile fix disabled, both types keep MONSTER and CREATURE.
        boot(false, 1, "[illageSpillageCompat]\nenableIllageSpillageProjectileAttributeFix = false\n");
        assertEquals(MobCategory.MONSTER, axe.m_20674_());
        assertEquals(MobCategory.CREATURE, bone.m_20674_());
    }

    @Test
    void raidBossbarIsForcedToOutsideRaidsOnlyAtServerStart() throws Exception {
        boot(true, 2, "");
        // The capture starts after boot, so only lines from startServer are counted: exactly one
        // forced line, from 2 to 1.
        List<String> log = CapturedLog.start();

        ModLoader.startServer();

        assertEquals(1, Config.CommonConfig.bossbar_type.get());
        assertEquals(1, log.stream().filter(line -> line.startsWith(FORCED + "2 to 1")).count(), log::toString);
    }

    @Test
    void raidBossbarRules() throws Exception {
        List<String> log = CapturedLog.start();
        // Round results: a value already at 1 stays 1; without Raids Enhanced, 2 stays 2; with the
        // raid bossbar compat off, 3 stays 3; with defaults, 3 becomes 1.
        boot(true, 1, "");
        ModLoader.startServer();
        assertEquals(1, Config.CommonConfig.bossbar_type.get());

        boot(false, 2, "");
        ModLoader.startServer();
        assertEquals(2, Config.CommonConfig.bossbar_type.get());

        boot(true, 3, "[illageSpillageCompat]\nenableIllageSpillageRaidBossbarCompat = false\n");
        ModLoader.startServer();
        assertEquals(3, Config.CommonConfig.bossbar_type.get());

        boot(true, 3, "");
        ModLoader.startServer();
        // The second start finds the value already at 1. The log, captured across every round,
        // therefore holds a single forced line, from 3 to 1, and the first three rounds wrote
        // none.
        ModLoader.startServer();
        assertEquals(1, Config.CommonConfig.bossbar_type.get());
        List<String> forced = log.stream().filter(line -> line.startsWith(FORCED)).toList();
        assertEquals(1, forced.size(), log::toString);
        assertTrue(forced.get(0).startsWith(FORCED + "3 to 1"));
    }
}
