/*
 * Checks fixes to a boss mod. Per-boss switches stop fight music and tracked boss music, the HUD
 * comes back after the yeti's cinematic, a server-side watchdog forces a yeti out of an enrage
 * phase it is stuck in, and the Underworld Knight renderer falls back to a render type when it has
 * none. boot writes the server config and then boots the loader. The client tests drive the shared
 * Minecraft instance and post events to the Forge bus. The server tests tick a started server and
 * read the yeti's synced data.
 */
package com.valnera.superiortweaks.compat.blockfactorybosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.unusual.block_factorys_bosses.entity.boss.knight.UnderworldKnightEntity;
import net.unusual.block_factorys_bosses.entity.boss.yeti.YetiEntity;
import net.unusual.block_factorys_bosses.geckolib.boss.knight.UnderworldKnightRenderer;
import net.unusual.block_factorys_bosses.procedures.CinematicFOVProcedure;
import net.unusual.block_factorys_bosses.util.BossHandling;
import net.unusual.block_factorys_bosses.util.BossHandling.TrackedBoss;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlockFactoryBossesTest {
    /**
     * One entity type serves every yeti these tests create.
     */
    private static final EntityType<YetiEntity> YETI = new EntityType<>(MobCategory.MONSTER);

    @TempDir
    Path gameDir;

    /**
     * This is one shared client instance, so the level, camera and HUD flag are set up again by
     * yetiNearTheCamera on each use.
     */
    private final Minecraft minecraft = Minecraft.m_91087_();

    private void boot(String serverToml) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"), serverToml);
        ModLoader.boot(gameDir);
    }

    private static ResourceLocation bfb(String path) {
        return new ResourceLocation("block_factorys_bosses", path);
    }

    /**
     * Writes the two synced values the fixes read: the enrage phase and the ground-smash animation
     * time.
     */
    private static void set(Entity yeti, int enraged, int groundsmashTime) {
        yeti.m_20088_().m_135381_(YetiEntity.DATA_IS_ENRAGED, enraged);
        yeti.m_20088_().m_135381_(YetiEntity.DATA_GROUNDSMASH_ANIMTIME, groundsmashTime);
    }

    private static void tick(int times) {
        for (int i = 0; i < times; i++) {
            ModLoader.tickServer();
        }
    }

    // Plays each sound and tracks one boss per type, then runs a client tick; returns the sounds that started.
    private String playMusicAndTick(String... paths) {
        SoundManager sounds = minecraft.m_91106_();
        StringBuilder started = new StringBuilder();
        // Clearing the tracked bosses keeps bosses from earlier calls out of the result. Types 3
        // to 7 each get one boss, with a boss event under the same UUID.
        BossHandling.TRACKED_BOSSES.clear();
        for (int type = 3; type <= 7; type++) {
            UUID id = UUID.randomUUID();
            BossHandling.TRACKED_BOSSES.put(id, new TrackedBoss(type, true));
            minecraft.f_91065_.m_93090_().add(new LerpingBossEvent(id));
        }
        // The tick runs after the bosses are tracked and before any sound is played.
        minecraft.m_91398_();
        for (String path : paths) {
            SoundInstance sound = () -> bfb(path);
            sounds.play(sound);
            // A path is recorded only if the sound manager reports the sound as active. The
            // tracked types that are still playing music are then added in ascending order, so "x
            // 4 5" means sound x started and types 4 and 5 kept their music.
            started.append(sounds.m_120403_(sound) ? path + " " : "");
        }
        BossHandling.TRACKED_BOSSES.values().stream().filter(TrackedBoss::playingMusic)
                .sorted((a, b) -> a.type() - b.type()).forEach(boss -> started.append(boss.type()).append(' '));
        return started.toString().trim();
    }

    @Test
    void yetiFightMusicIsNotPlayedWhileOtherSoundsAre() throws Exception {
        boot("[blockFactoryBossesMusic]\ndisableYetiFightMusic = true\n");
        // With the yeti switch on, music.skor and music.yeti_intro do not start and type 3 stops,
        // while the yeti's roar and the other bosses' music are untouched.
        assertEquals("entity.yeti.roar music.ashlord 4 5 6 7",
                playMusicAndTick("music.skor", "music.yeti_intro", "entity.yeti.roar", "music.ashlord"));
    }

    @Test
    void theOtherBossesFollowTheirOwnSwitchesAndAllDefaultToOff() throws Exception {
        boot("");
        // By default every track starts and all five types keep playing.
        assertEquals("music.skor music.yeti_intro music.ashlord music.sirok music.helvar 3 4 5 6 7",
                playMusicAndTick("music.skor", "music.yeti_intro", "music.ashlord", "music.sirok", "music.helvar"));
        boot("[blockFactoryBossesMusic]\ndisableInfernalDragonFightMusic = true\ndisableSandwormFightMusic = true\n");
        // These two switches stop music.ashlord and music.sirok and turn off types 4 and 5.
        assertEquals("music.skor music.helvar 3 6 7", playMusicAndTick("music.skor", "music.ashlord", "music.sirok", "music.helvar"));
        boot("[blockFactoryBossesMusic]\ndisableUnderworldKnightFightMusic = true\n");
        // The knight switch stops music.helvar and turns off types 6 and 7.
        assertEquals("music.skor music.sirok 3 4 5", playMusicAndTick("music.skor", "music.sirok", "music.helvar"));
    }

    // Returns whether the HUD is hidden after the frame.
    private boolean frame(YetiEntity yeti, int groundsmashTime) {
        set(yeti, 4, groundsmashTime);
        // The frame is driven only by this FOV event, which reaches the CinematicFOVProcedure
        // registered in yetiNearTheCamera.
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeFov());
        return minecraft.f_91066_.f_92062_;
    }

    private YetiEntity yetiNearTheCamera(double distance) {
        // Each call gets a new client level with a new camera player and a yeti placed at the
        // given distance along x. The HUD flag is reset to shown.
        ClientLevel level = new ClientLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld")));
        minecraft.f_91073_ = level;
        Player camera = new Player(level, new GameProfile(UUID.randomUUID(), "Alex"));
        level.m_7967_(camera);
        minecraft.m_91118_(camera);
        YetiEntity yeti = new YetiEntity(YETI, level);
        yeti.m_6034_(distance, 0.0D, 0.0D);
        level.m_7967_(yeti);
        MinecraftForge.EVENT_BUS.register(CinematicFOVProcedure.class);
        minecraft.f_91066_.f_92062_ = false;
        return yeti;
    }

    @Test
    void yetiHudComesBackWhenTheRecoveryFrameIsSkipped() throws Exception {
        boot("");
        YetiEntity yeti = yetiNearTheCamera(4.0D);
        // At ground-smash time 100 the cinematic hides the HUD. Jumping straight to 192 skips the
        // recovery frame, and the fix shows the HUD again.
        assertTrue(frame(yeti, 100));
        assertFalse(frame(yeti, 192));
    }

    @Test
    void hudRestoreNeedsItsSwitchAndANearbyYetiAndCoversAYetiThatLeft() throws Exception {
        boot("[blockFactoryBossesYetiCompat]\nrestoreYetiEnrageUiAfterCinematic = false\n");
        YetiEntity yeti = yetiNearTheCamera(4.0D);
        assertTrue(frame(yeti, 100));
        // With the restore switch off, the HUD stays hidden after the skipped frame.
        assertTrue(frame(yeti, 192));

        boot("");
        yeti = yetiNearTheCamera(4.0D);
        assertTrue(frame(yeti, 100));
        // Removing the yeti mid-cinematic brings the HUD back, even at time 100.
        yeti.m_146870_();
        assertFalse(frame(yeti, 100));

        // A yeti 20 blocks away is too far, so a HUD hidden beforehand stays hidden.
        YetiEntity far = yetiNearTheCamera(20.0D);
        minecraft.f_91066_.f_92062_ = true;
        assertTrue(frame(far, 192));
    }

    @Test
    void yetiHeldInEnrageIsForcedOutByTheWatchdog() throws Exception {
        boot("");
        Level level = ModLoader.startServer().m_129783_();
        YetiEntity yeti = new YetiEntity(YETI, level);
        level.m_7967_(yeti);
        set(yeti, 3, 0);
        // After 200 ticks in phase 3, the yeti moves to phase 4. It is still in phase 4 after 59
        // ticks and is forced to phase 5 on the 60th, with its animation time set to 189.
        tick(200);
        set(yeti, 4, 0);
        tick(59);
        assertEquals(4, yeti.m_20088_().m_135370_(YetiEntity.DATA_IS_ENRAGED));
        tick(1);
        assertEquals(5, yeti.m_20088_().m_135370_(YetiEntity.DATA_IS_ENRAGED));
        assertEquals(189, yeti.m_20088_().m_135370_(YetiEntity.DATA_GROUNDSMASH_ANIMTIME));
    }

    @Test
    void aFlagChangeOrLeavingTheLevelResetsTheWatchdog() throws Exception {
        boot("");
        Level level = ModLoader.startServer().m_129783_();
        YetiEntity yeti = new YetiEntity(YETI, level);
        level.m_7967_(yeti);
        set(yeti, 3, 0);
        tick(200);
        set(yeti, 2, 0);
        // A single tick in phase 2 resets the count, so another 200 ticks in phase 3 leave the
        // yeti in phase 3.
        tick(1);
        set(yeti, 3, 0);
        tick(200);
        assertEquals(3, yeti.m_20088_().m_135370_(YetiEntity.DATA_IS_ENRAGED));
        yeti.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);

        // The new entity has the removed yeti's UUID but gets its own count: 259 ticks in phase 3
        // still leave it in phase 3.
        YetiEntity reloaded = new YetiEntity(YETI, level);
        reloaded.m_20084_(yeti.m_20148_());
        level.m_7967_(reloaded);
        set(reloaded, 3, 0);
        tick(259);
        assertEquals(3, reloaded.m_20088_().m_135370_(YetiEntity.DATA_IS_ENRAGED));

        // With the watchdog switched off, 10 further ticks change nothing.
        boot("[blockFactoryBossesYetiCompat]\nunstickYetiEnragePhase = false\n");
        tick(10);
        assertEquals(3, reloaded.m_20088_().m_135370_(YetiEntity.DATA_IS_ENRAGED));
    }

    @Test
    void aNullUnderworldKnightRenderTypeBecomesTranslucentAndOthersAreKept() throws Exception {
        boot("");
        ResourceLocation armor = bfb("textures/entity/underworld_knight.png");
        ResourceLocation glow = bfb("textures/entity/underworld_knight_glow.png");
        RenderType glowType = RenderType.m_110473_(glow);
        // The map gives the armor texture a render type, and that type is returned as it is. The
        // phase-two texture has no entry, and the renderer returns the type the test builds itself
        // with m_110473_.
        UnderworldKnightRenderer renderer = new UnderworldKnightRenderer(Map.of(armor, glowType));
        UnderworldKnightEntity knight = new UnderworldKnightEntity(new EntityType<>(MobCategory.MONSTER), null);
        MultiBufferSource buffers = new MultiBufferSource.BufferSource(new ArrayList<>());

        assertSame(glowType, renderer.getRenderType(knight, armor, buffers, 0.0F));
        ResourceLocation phaseTwo = bfb("textures/entity/underworld_knight_phase_two.png");
        assertSame(RenderType.m_110473_(phaseTwo), renderer.getRenderType(knight, phaseTwo, buffers, 0.0F));
    }
}
