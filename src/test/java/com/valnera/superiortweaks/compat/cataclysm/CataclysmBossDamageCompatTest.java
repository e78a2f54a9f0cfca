/*
 * Checks how the two [cataclysmBossDamageCompat] switches change a player's hit on Cataclysm
 * bosses: the cap on damage per hit and the rejection of hits from far away. Each test writes both
 * booleans, boots, and gives a boss 500 through spawn. It then places attackers along the x axis
 * with a chosen f_22281_ base, calls m_5706_ and reads m_21223_. Booting again mid-test changes
 * the config while the spawned boss, with its reduced value, stays in the shared level.
 */
package com.valnera.superiortweaks.compat.cataclysm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ancient_Ancient_Remnant_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ender_Guardian_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ignis_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.LLibrary_Boss_Monster;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Old_Netherite_Monstrosity_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Harbinger_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Ancient_Remnant.Ancient_Remnant_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.IABoss_monster;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Maledictus.Maledictus_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.NewNetherite_Monstrosity.Netherite_Monstrosity_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla.Scylla_Entity;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CataclysmBossDamageCompatTest {
    @TempDir
    Path gameDir;

    /**
     * Built once per test instance, and JUnit makes a new instance for each test method by
     * default, so bosses spawned in one test are not in another test's level.
     */
    private final ServerLevel level = new ServerLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld")));

    /**
     * The flags are written as "true"/"false" text; true turns off the cap or the long-range
     * rejection.
     */
    private void boot(boolean disableCaps, boolean disableRangeRejection) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"), "[cataclysmBossDamageCompat]\n"
                + "disableDamageCaps = " + disableCaps + "\ndisableLongRangeRejection = " + disableRangeRejection + "\n");
        ModLoader.boot(gameDir);
    }

    /**
     * Sets both the f_22276_ base and the current value to 500, so each later reading is 500 minus
     * what got through. The type parameter lets callers keep the concrete boss type.
     */
    private <T extends LivingEntity> T spawn(T boss) {
        boss.m_21051_(Attributes.f_22276_).m_22100_(500.0D);
        boss.m_21153_(500.0F);
        level.m_7967_(boss);
        return boss;
    }

    /**
     * Only x varies, so the tests choose the distance through x alone; a random UUID keeps each
     * attacker a separate player.
     */
    private ServerPlayer playerAt(double x, float attackDamage) {
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "attacker"));
        player.m_6034_(x, 0.0D, 0.0D);
        player.m_21051_(Attributes.f_22281_).m_22100_(attackDamage);
        level.m_7967_(player);
        return player;
    }

    @Test
    void damageCapOffLetsTheWholeHitThrough() throws Exception {
        boot(true, false);
        Ignis_Entity ignis = spawn(new Ignis_Entity(null, level));
        // Caps off: the full 35 lands, 500 − 35 = 465.
        playerAt(4.0D, 35.0F).m_5706_(ignis);
        assertEquals(465.0F, ignis.m_21223_());

        // Caps back on: the same 35 hit now takes only 20, 465 − 20 = 445.
        boot(false, false);
        playerAt(4.0D, 35.0F).m_5706_(ignis);
        assertEquals(445.0F, ignis.m_21223_());
    }

    @Test
    void longRangeRejectionOffLetsAFarHitLand() throws Exception {
        boot(false, true);
        Ignis_Entity ignis = spawn(new Ignis_Entity(null, level));
        // Rejection off: a hit from x = 200 lands, 500 − 10 = 490.
        playerAt(200.0D, 10.0F).m_5706_(ignis);
        assertEquals(490.0F, ignis.m_21223_());

        boot(false, false);
        // Rejection on: the same hit from 200 is refused and the value stays 490, while one from x
        // = 10 still lands, 490 − 10 = 480.
        playerAt(200.0D, 10.0F).m_5706_(ignis);
        assertEquals(490.0F, ignis.m_21223_());
        playerAt(10.0D, 10.0F).m_5706_(ignis);
        assertEquals(480.0F, ignis.m_21223_());
    }

    @Test
    void everyListedBossAndBothBasesAreRewritten() throws Exception {
        // Both switches off, so a 100 hit from x = 500 must land whole on every boss, 500 − 100 =
        // 400. The first two entries are the two base classes themselves, built with explicit
        // float and double arguments.
        boot(true, true);
        List<LivingEntity> bosses = List.of(
                new LLibrary_Boss_Monster(null, level, 20.0F, 30.0D),
                new IABoss_monster(null, level, 20.0F, 30.0D),
                new Ender_Guardian_Entity(null, level),
                new Old_Netherite_Monstrosity_Entity(null, level),
                new The_Harbinger_Entity(null, level),
                new The_Leviathan_Entity(null, level),
                new Ancient_Ancient_Remnant_Entity(null, level),
                new Ancient_Remnant_Entity(null, level),
                new Netherite_Monstrosity_Entity(null, level),
                new Maledictus_Entity(null, level),
                new Scylla_Entity(null, level));
        ServerPlayer farAway = playerAt(500.0D, 100.0F);
        for (LivingEntity boss : bosses) {
            spawn(boss);
            farAway.m_5706_(boss);
            // Passing the class name as the message shows which boss failed.
            assertEquals(400.0F, boss.m_21223_(), boss.getClass().getSimpleName());
        }
    }

    @Test
    void hitsWithoutAnAttackerAreNeverTooFar() throws Exception {
        boot(false, false);
        Ignis_Entity ignis = spawn(new Ignis_Entity(null, level));
        // A source with no attacker and no direct entity has no distance to check, so it is
        // accepted even with rejection on. The cap still applies, and the 35 hit takes 20, leaving
        // 480.
        assertTrue(ignis.m_6469_(new DamageSource(DamageTypes.f_268433_, null, null), 35.0F));
        assertEquals(480.0F, ignis.m_21223_());
    }
}
