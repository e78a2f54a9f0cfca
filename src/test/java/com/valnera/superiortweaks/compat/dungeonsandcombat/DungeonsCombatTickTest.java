/*
 * Checks the tick side of the Dungeons and Combat compat: the mod's end-of-tick work queue, full
 * armor set effects and projectile particles. The compat either skips each of these when idle or
 * spaces it over an interval, unless its switch is off. sent totals the particles a level has
 * recorded for one type, and zombie adds a wearer that is not a player. Each test counts its ticks
 * exactly, so every asserted number follows from those counts.
 */
package com.valnera.superiortweaks.compat.dungeonsandcombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.mcreator.dungeonsandcombat.DungeonsAndCombatMod;
import net.mcreator.dungeonsandcombat.entity.BloodyArrowEntity;
import net.mcreator.dungeonsandcombat.entity.LaserBeamEntity;
import net.mcreator.dungeonsandcombat.entity.MagicArrowEntity;
import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModEntities;
import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModMobEffects;
import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModParticleTypes;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DungeonsCombatTickTest {
    @TempDir
    Path gameDir;

    private static int sent(ServerLevel level, ParticleOptions particle) {
        // Sums the counts of every recorded send with that exact particle object, so later
        // readings include earlier sends.
        return level.sentParticles().stream().filter(p -> p.particle() == particle).mapToInt(ServerLevel.SentParticles::count).sum();
    }

    private static LivingEntity zombie(ServerLevel level) {
        // A bare LivingEntity with a fresh MONSTER type, spawned into the level as a wearer that
        // is not a player.
        LivingEntity zombie = new LivingEntity(new EntityType<>(MobCategory.MONSTER), level);
        level.m_7967_(zombie);
        return zombie;
    }

    // The stand-in counts each END-phase pass of the mod's own tick listener that gets past the mixin.
    @Test
    void endTickReturnsAtOnceOnAnEmptyWorkQueueAndRunsQueuedWork() throws Exception {
        // With the queue optimisation off, each of the two END passes reaches the mod's listener,
        // giving 2.
        DungeonsCombatRun.start(gameDir, true, "enableWorkQueueOptimization = false\n");
        DungeonsAndCombatMod.workPasses = 0;
        DungeonsCombatRun.tick(2);
        assertEquals(2, DungeonsAndCombatMod.workPasses);
        // Default settings on a new run: with nothing queued, both passes return at once and the
        // count stays 0.
        DungeonsCombatRun.start(gameDir, true, "");
        DungeonsAndCombatMod.workPasses = 0;
        DungeonsCombatRun.tick(2);
        assertEquals(0, DungeonsAndCombatMod.workPasses);

        AtomicInteger ran = new AtomicInteger();
        // Queued with a delay of 3: after 2 ticks it has not run, and after 3 more, 5 in all, it
        // has run exactly once.
        DungeonsAndCombatMod.queueServerWork(3, ran::incrementAndGet);
        DungeonsCombatRun.tick(2);
        assertEquals(0, ran.get());
        DungeonsCombatRun.tick(3);
        assertEquals(1, ran.get());
    }

    @Test
    void fullSetEffectsRefreshEveryIntervalForPlayersOnly() throws Exception {
        MinecraftServer server = DungeonsCombatRun.start(gameDir, true, "");
        ServerLevel level = server.m_129783_();
        ServerPlayer player = DungeonsCombatRun.player(server);
        ModLoader.login(player);
        DungeonsCombatRun.wear(player, "molten_blazing");
        LivingEntity zombie = zombie(level);
        DungeonsCombatRun.wear(zombie, "molten_blazing");
        MobEffect burningAura = DungeonsAndCombatModMobEffects.BURNING_AURA.get();

        // After one tick the wearing player has both effects at 60 and 3 flame particles were
        // sent. The zombie in the same set got neither effect.
        DungeonsCombatRun.tick(1);
        assertEquals(60, player.m_21124_(burningAura).m_19557_());
        assertEquals(60, player.m_21124_(MobEffects.f_19607_).m_19557_());
        assertEquals(3, sent(level, ParticleTypes.f_123744_));
        assertFalse(zombie.m_21023_(burningAura) || zombie.m_21023_(MobEffects.f_19607_));

        // Removing the effect shows the refresh schedule: ticks 2 to 20 add nothing, and tick 21,
        // 20 ticks after the first refresh, restores it.
        player.m_21195_(burningAura);
        DungeonsCombatRun.tick(19);
        assertFalse(player.m_21023_(burningAura));
        DungeonsCombatRun.tick(1);
        assertTrue(player.m_21023_(burningAura));

        DungeonsCombatRun.wear(player, "blessed_gold");
        DungeonsCombatRun.wear(zombie, "blessed_gold");
        // Twenty ticks cover one more refresh after the set change. The player gets amplifiers 0,
        // 0 and 1, the advancement is granted, and the zombie still gets nothing.
        DungeonsCombatRun.tick(20);
        assertEquals(0, player.m_21124_(MobEffects.f_19605_).m_19564_());
        assertEquals(0, player.m_21124_(MobEffects.f_19617_).m_19564_());
        assertEquals(1, player.m_21124_(MobEffects.f_19606_).m_19564_());
        assertTrue(player.m_8960_().m_135996_(DungeonsCombatRun.advancement(server, "the_new_god_of_the_sun")).m_8193_());
        assertFalse(zombie.m_21023_(MobEffects.f_19605_));
    }

    @Test
    void projectileParticlesFollowTheIntervalWhileBookkeepingRunsEveryTick() throws Exception {
        ServerLevel level = DungeonsCombatRun.start(gameDir, true, "").m_129783_();
        MagicArrowEntity arrow = new MagicArrowEntity(DungeonsAndCombatModEntities.MAGIC_ARROW.get(), level);
        LaserBeamEntity laser = new LaserBeamEntity(DungeonsAndCombatModEntities.LASER_BEAM.get(), level);
        // Placed at y 70 so the recorded initialY can be checked.
        laser.m_6034_(3, 70, -2);
        BloodyArrowEntity bloody = new BloodyArrowEntity(DungeonsAndCombatModEntities.BLOODY_ARROW.get(), level);
        List.of(arrow, laser, bloody).forEach(level::m_7967_);

        // Over six ticks each arrow sends 3 particles, half the one-per-tick rate seen with the
        // switch off in the last test, and the laser sends 9.
        DungeonsCombatRun.tick(6);

        assertEquals(3, sent(level, DungeonsAndCombatModParticleTypes.SOUL_PROYECTILE_PARTICLE.get()));
        assertEquals(9, sent(level, DungeonsAndCombatModParticleTypes.BLESSED_SPARKLE.get()));
        assertEquals(3, sent(level, DungeonsAndCombatModParticleTypes.BLOODY_ARROW_PARTICLE.get()));
        for (Entity projectile : List.of(arrow, laser)) {
            // Despawn reaches 6.0 after six ticks, so this counter still steps every tick while
            // particles are spaced out; m_20068_ stays true.
            assertEquals(6.0, projectile.getPersistentData().m_128459_("Despawn"));
            assertTrue(projectile.m_20068_());
        }
        assertEquals(70.0, laser.getPersistentData().m_128459_("initialY"));
        // 94 more ticks make 100 in all, after which both projectiles are removed; the bloody
        // arrow is not checked.
        DungeonsCombatRun.tick(94);
        assertTrue(arrow.m_213877_() && laser.m_213877_());
    }

    @Test
    void armorSetRulesFollowTheirSwitchesAndTheInterval() throws Exception {
        // With armorTickInterval = 100, the first refresh gives BURNING_AURA 120 rather than the
        // 60 seen at the default, and it sends 3 ACID_FLAME particles.
        MinecraftServer server = DungeonsCombatRun.start(gameDir, true, "armorTickInterval = 100\n");
        ServerLevel level = server.m_129783_();
        ServerPlayer player = DungeonsCombatRun.player(server);
        ModLoader.login(player);
        DungeonsCombatRun.wear(player, "acid_molten_blazing");
        DungeonsCombatRun.tick(1);
        assertEquals(120, player.m_21124_(DungeonsAndCombatModMobEffects.BURNING_AURA.get()).m_19557_());
        assertEquals(3, sent(level, DungeonsAndCombatModParticleTypes.ACID_FLAME.get()));
        DungeonsCombatRun.wear(player, "cursed_molten_blazing");
        // After the switch to the cursed set, ticks 2 to 100 send no f_123745_ particles, and tick
        // 101, 100 ticks after the first refresh, sends 3.
        DungeonsCombatRun.tick(99);
        assertEquals(0, sent(level, ParticleTypes.f_123745_));
        DungeonsCombatRun.tick(1);
        assertEquals(3, sent(level, ParticleTypes.f_123745_));

        // Optimisation off: the mod's own procedures give every wearer their effects each tick.
        level = DungeonsCombatRun.start(gameDir, true, "enableArmorTickOptimization = false\n").m_129783_();
        // A zombie in blessed_gold gets f_19605_ with 20 left after two ticks, although with the
        // optimisation on, non-players got nothing.
        LivingEntity zombie = zombie(level);
        DungeonsCombatRun.wear(zombie, "blessed_gold");
        DungeonsCombatRun.tick(2);
        assertEquals(20, zombie.m_21124_(MobEffects.f_19605_).m_19557_());
    }

    @Test
    void withoutTheModOrWithTheSwitchOffProjectilesEmitEveryTick() throws Exception {
        // false runs without the mod and with default settings; true runs with the mod and its
        // projectile switch off. Both must send one particle per tick, 4 over 4 ticks.
        for (boolean loaded : new boolean[] {false, true}) {
            ServerLevel level = DungeonsCombatRun.start(gameDir, loaded, loaded ? "enableProjectileTickOptimization = false\n" : "").m_129783_();
            level.m_7967_(new MagicArrowEntity(DungeonsAndCombatModEntities.MAGIC_ARROW.get(), level));
            DungeonsCombatRun.tick(4);
            assertEquals(4, sent(level, DungeonsAndCombatModParticleTypes.SOUL_PROYECTILE_PARTICLE.get()), "loaded " + loaded);
        }
    }
}
