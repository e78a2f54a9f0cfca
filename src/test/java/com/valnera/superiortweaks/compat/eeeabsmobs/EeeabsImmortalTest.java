/*
 * Boots the mod loader with a server config that turns the Immortal defense removal and boss-bar
 * cleanup on or off, spawns Immortals near a player, and checks the changes. An active, living
 * Immortal of the registered type takes full damage and effects, and a protected stage switch does
 * not heal it. Its other rules stay in place. Its boss bar drops its players when it dies or is
 * removed. boot must run before spawn, because spawn uses the level it sets. Every hit comes from
 * the single player-made damage source that boot creates.
 */
package com.valnera.superiortweaks.compat.eeeabsmobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eeeab.animate.server.animation.Animation;
import com.eeeab.eeeabsmobs.sever.entity.EEEABMobLibrary;
import com.eeeab.eeeabsmobs.sever.entity.immortal.EntityImmortal;
import com.eeeab.eeeabsmobs.sever.init.EffectInit;
import com.eeeab.eeeabsmobs.sever.init.EntityInit;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EeeabsImmortalTest {
    @TempDir
    Path gameDir;

    private ServerLevel level;
    private ServerPlayer player;
    private DamageSource hit;

    /**
     * Every setting file starts with the [eeeabsImmortalDefenseRemoval] section header. The lines
     * a test passes in land inside that section, and an empty string leaves every setting at its
     * default.
     */
    private void boot(String serverToml) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"), "[eeeabsImmortalDefenseRemoval]\n" + serverToml);
        ModLoader.boot(gameDir);
        level = ModLoader.startServer().m_129783_();
        player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Steve"));
        // One damage source, with the player as both attacker and direct source, reused by every
        // hit in a test.
        hit = new DamageSource(DamageTypes.f_268566_, player, player);
    }

    /**
     * Max health is set to 200 before the current health, so any start value up to 200 is kept.
     * The Immortal is made active before it enters the level.
     */
    private EntityImmortal spawn(EntityType<EntityImmortal> type, float health) {
        EntityImmortal immortal = new EntityImmortal(type, level);
        immortal.m_21051_(Attributes.f_22276_).m_22100_(200.0D);
        immortal.m_21153_(health);
        immortal.setActive(true);
        level.m_7967_(immortal);
        return immortal;
    }

    /**
     * Each call advances the server by exactly one tick.
     */
    private static void tick(int times) {
        for (int i = 0; i < times; i++) {
            ModLoader.tickServer();
        }
    }

    @Test
    void activeImmortalTakesFullDamageAndEffectsAndIsNotHealedByItsProtectedStageSwitch() throws Exception {
        boot("");
        EntityImmortal immortal = spawn(EntityInit.IMMORTAL.get(), 200.0F);
        MobEffect slowness = new MobEffect();

        // Three 20-point hits take 200 down to 140 in the assertion below, so none of the damage
        // is cut.
        for (int i = 0; i < 3; i++) {
            assertTrue(immortal.m_6469_(hit, 20.0F));
        }
        assertTrue(immortal.m_147207_(new MobEffectInstance(EffectInit.ERODE_EFFECT.get()), player));
        immortal.m_147215_(new MobEffectInstance(slowness), player);
        assertEquals(140.0F, immortal.m_21223_());
        assertTrue(immortal.m_21023_(EffectInit.ERODE_EFFECT.get()) && immortal.m_21023_(slowness));

        // The 50-point hit brings health to 90. One tick later the stage-switch animation is
        // running, and hits are rejected while it plays.
        assertTrue(immortal.m_6469_(hit, 50.0F));
        tick(1);
        assertSame(immortal.switchStageAnimation, immortal.getAnimation());
        assertFalse(immortal.m_6469_(hit, 20.0F));
        tick(40);
        assertSame(EEEABMobLibrary.NO_ANIMATION, immortal.getAnimation());
        // 40 ticks end the switch, and health stays at the 90 it had before, with no heal.
        assertEquals(90.0F, immortal.m_21223_());
    }

    @Test
    void withTheSwitchOffTheImmortalKeepsItsOwnDefensesAndHeals() throws Exception {
        boot("enableEeeabsImmortalDefenseRemoval = false\n");
        EntityImmortal immortal = spawn(EntityInit.IMMORTAL.get(), 200.0F);
        for (int i = 0; i < 3; i++) {
            immortal.m_6469_(hit, 20.0F);
        }
        // With removal off, the three 20-point hits together only take 10 health, and the erode
        // effect is refused.
        assertEquals(190.0F, immortal.m_21223_());
        assertFalse(immortal.m_147207_(new MobEffectInstance(EffectInit.ERODE_EFFECT.get()), player));

        // An Immortal at half health goes through its own switch within 41 ticks and heals back to
        // its 200 maximum.
        EntityImmortal switching = spawn(EntityInit.IMMORTAL.get(), 100.0F);
        tick(41);
        assertEquals(200.0F, switching.m_21223_());
    }

    @Test
    void bypassNeedsAnActiveLivingImmortalAndKeepsItsOtherRules() throws Exception {
        boot("");
        EntityImmortal sleeping = spawn(EntityInit.IMMORTAL.get(), 200.0F);
        // An inactive Immortal keeps the mod's own rules. It rejects a hit during an animation,
        // and without an animation two 20-point hits only take 10 in total.
        sleeping.setActive(false);
        sleeping.setAnimation(Animation.create(20));
        assertFalse(sleeping.m_6469_(hit, 20.0F));
        sleeping.setAnimation(EEEABMobLibrary.NO_ANIMATION);
        sleeping.m_6469_(hit, 20.0F);
        sleeping.m_6469_(hit, 20.0F);
        assertEquals(190.0F, sleeping.m_21223_());
        assertFalse(sleeping.m_147207_(new MobEffectInstance(EffectInit.ERODE_EFFECT.get()), player));

        // Registers a second entity type under another eeeabsmobs id but with the same class. The
        // full-damage path must not reach it, as its 190 health after a 20-point hit shows.
        ResourceKey<EntityType<?>> otherId = ResourceKey.m_135785_(Registries.f_256939_, new ResourceLocation("eeeabsmobs", "immortal_shade"));
        EntityType<EntityImmortal> otherType = new EntityType<>(MobCategory.MONSTER);
        BuiltInRegistries.f_256780_.m_255290_(otherId, otherType);
        EntityImmortal shade = spawn(otherType, 200.0F);
        shade.m_6469_(hit, 20.0F);
        assertEquals(190.0F, shade.m_21223_());

        EntityImmortal immortal = spawn(EntityInit.IMMORTAL.get(), 200.0F);
        immortal.setAnimation(Animation.create(20));
        // An active Immortal mid-animation still takes a player's hit but rejects one whose source
        // is another Immortal.
        assertTrue(immortal.m_6469_(new DamageSource(DamageTypes.f_268566_, player, player), 10.0F));
        assertFalse(immortal.m_6469_(new DamageSource(DamageTypes.f_268566_, shade, shade), 10.0F));
        assertTrue(immortal.m_142535_(13.0F, 1.0F, hit));
        assertTrue(immortal.canDrownInFluidType(new FluidType(true)));
        // The player's 10 points and the 13.0F, 1.0F call together bring the 200 down to 180.
        assertEquals(180.0F, immortal.m_21223_());

        EntityImmortal saved = spawn(EntityInit.IMMORTAL.get(), 100.0F);
        tick(1);
        // Writing the save data of an Immortal one tick into its switch leaves its 100 health
        // unchanged.
        saved.m_7380_(new CompoundTag());
        assertEquals(100.0F, saved.m_21223_());
    }

    @Test
    void eeeabBossBarsLoseTheirPlayersWhenTheBossDiesOrIsRemoved() throws Exception {
        boot("");
        EntityImmortal dying = spawn(EntityInit.IMMORTAL.get(), 10.0F);
        EntityImmortal discarded = spawn(EntityInit.IMMORTAL.get(), 200.0F);
        // Adds the player to each boss bar before one Immortal dies from a 20-point hit at 10
        // health and the other is discarded.
        dying.m_6457_(player);
        discarded.m_6457_(player);

        dying.m_6469_(hit, 20.0F);
        discarded.m_146870_();

        assertTrue(dying.m_213877_());
        assertTrue(dying.getBossInfo().m_8324_().isEmpty());
        assertTrue(discarded.getBossInfo().m_8324_().isEmpty());
    }

    @Test
    void withCleanupOffTheBossBarKeepsItsPlayers() throws Exception {
        boot("enableEeeabsImmortalBossbarCleanup = false\n");
        EntityImmortal discarded = spawn(EntityInit.IMMORTAL.get(), 200.0F);
        discarded.m_6457_(player);
        discarded.m_146870_();
        // With cleanup off, the bar still lists exactly the one player after removal.
        assertEquals(List.of(player), List.copyOf(discarded.getBossInfo().m_8324_()));
    }
}
