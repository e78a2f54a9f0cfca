/*
 * Tests the event profiler's logging rules through ProfilerRun helpers, which start a run from
 * toml text, log players in, tick the server, press jump and return log lines. ON turns the
 * profiler on with a 20-tick interval, so 20 ticks close one reporting interval. Tests check that
 * counts start from zero each interval, that top limits cut the listener, context, slow-sample and
 * script lines, how KubeJS labels are formatted, and that turning the profiler off clears script
 * timings. After each test, the run is closed.
 */
package com.valnera.superiortweaks.perf;

import static com.valnera.superiortweaks.perf.ProfilerRun.jumpDown;
import static com.valnera.superiortweaks.perf.ProfilerRun.startingWith;
import static com.valnera.superiortweaks.perf.ProfilerRun.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.latvian.mods.kubejs.event.EventGroups;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EventProfilerRulesTest {
    /**
     * With a 20-tick interval, each ticks(20) produces exactly one report.
     */
    private static final String ON = "enable_event_profiler = true\nevent_profiler_log_interval_ticks = 20\n";

    @TempDir
    Path gameDir;

    private ProfilerRun run;

    /**
     * Registered on the Forge bus, this slows only Alex's END player tick, making it the costliest
     * listener and context.
     */
    public static class SlowForAlex {
        @SubscribeEvent
        public void onPlayerTick(TickEvent.PlayerTickEvent event) {
            if (event.phase == TickEvent.Phase.END && event.player.m_36316_().getName().equals("Alex")) {
                ProfilerRun.sleep6ms();
            }
        }
    }

    @AfterEach
    void close() throws Exception {
        run.close();
    }

    @Test
    void eachIntervalStartsFromZeroAndLogsOnlyTheTopEntries() throws Exception {
        run = new ProfilerRun(gameDir, ON + "event_profiler_trace_player_tick_end_listeners = true\n"
            + "event_profiler_trace_player_tick_end_listener_top_limit = 1\nevent_profiler_context_top_limit = 1\n"
            + "event_profiler_slow_sample_log_limit = 1\n");
        ProfilerRun.login("Alex");
        ProfilerRun.login("Steve");
        MinecraftForge.EVENT_BUS.register(new SlowForAlex());

        // Both intervals show the same counts, 20 server ticks and 40 END player ticks (two
        // players times 20), so counts restart at zero rather than reaching 40 and 80.
        for (int interval = 0; interval < 2; interval++) {
            ticks(20);
            List<String> lines = run.lines();
            assertEquals(1, startingWith(lines, "ServerTickEvent.START count=20 ").size());
            assertEquals(1, startingWith(lines, "PlayerTickEvent.END count=40 ").size());
            // One slow sample an interval, shared by all events: the logins' joins may take the first
            // interval's; the second has Alex's.
            assertEquals(1, startingWith(lines, "Slow ").size());
            assertEquals(1, startingWith(lines, interval == 0 ? "Slow " : "Slow PlayerTickEvent.END player=Alex ").size());
            // With a context top limit of 1, only Alex's context line appears, with 20 ticks
            // counted.
            assertEquals(1, startingWith(lines, "Context PlayerTickEvent.END ").size());
            assertEquals(1, startingWith(lines, "Context PlayerTickEvent.END player=Alex dim=minecraft:overworld count=20 ").size());
            // With a listener top limit of 1, one ForgeListener line shows 40 calls; the line is
            // cut at perTick= because timings vary.
            assertEquals(List.of("ForgeListener PlayerTickEvent.END listener=" + SlowForAlex.class.getName() + ".onPlayerTick(PlayerTickEvent) count=40 "),
                startingWith(lines, "ForgeListener ").stream().map(line -> line.substring(0, line.indexOf("perTick="))).toList());
        }
    }

    @Test
    void kubeJsLabelsAreTrimmedCarryTheExtraIdAndOnlyTheCostliestAreLogged() throws Exception {
        run = new ProfilerRun(gameDir, ON + "event_profiler_script_top_limit = 1\n");
        ServerPlayer alex = ProfilerRun.login("Alex");
        ModLoader.connectClient(alex.m_36316_());
        EventHandler keyDown = EventGroups.ALL.get("SuperiorTweaksEvents").getHandlers().get("keyDown");
        keyDown.listen(ScriptType.SERVER, null, event -> null, " keys.js ", 4);
        keyDown.listen(ScriptType.SERVER, null, event -> {
            ProfilerRun.sleep6ms();
            return null;
        }, "keys.js", 5);

        jumpDown();
        ticks(19);
        assertEquals(List.of("KubeJS label=SuperiorTweaksEvents.keyDown keys.js:5 extra=<none> count=1 "), kubeJsLines());

        // Reloading with ON alone leaves no script top limit set, so the next interval logs all
        // three handlers.
        run.reload(ON);
        EntityType<LivingEntity> zombie = new EntityType<>(MobCategory.MONSTER);
        BuiltInRegistries.f_256780_.m_255290_(ResourceKey.m_135785_(Registries.f_256939_, new ResourceLocation("zombie")), zombie);
        EventGroups.ALL.get("SuperiorEvents").getHandlers().get("hurtThrottled").listen(ScriptType.SERVER, "minecraft:zombie", event -> null, "hurt.js", 2);
        LivingEntity target = new LivingEntity(zombie, ModLoader.server().m_129783_());
        ModLoader.server().m_129783_().m_7967_(target);
        // A player_attack hit on the zombie from alex fires hurtThrottled once.
        target.m_6469_(new DamageSource(ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("damage_type")),
            new ResourceLocation("player_attack")), alex, alex), 1.0F);
        jumpDown();
        ticks(19);
        assertEquals(List.of("KubeJS label=SuperiorEvents.hurtThrottled hurt.js:2 extra=minecraft:zombie count=1 ",
            "KubeJS label=SuperiorTweaksEvents.keyDown keys.js:4 extra=<none> count=1 ",
            "KubeJS label=SuperiorTweaksEvents.keyDown keys.js:5 extra=<none> count=1 "), kubeJsLines().stream().sorted().toList());
        ModLoader.disconnectClient();
    }

    @Test
    void switchingTheProfilerOffClearsKubeJsTimingsSoAReEnableStartsFromZero() throws Exception {
        run = new ProfilerRun(gameDir, ON);
        ModLoader.connectClient(ProfilerRun.login("Alex").m_36316_());
        EventGroups.ALL.get("SuperiorTweaksEvents").getHandlers().get("keyDown").listen(ScriptType.SERVER, null, event -> null, "keys.js", 4);

        jumpDown();
        // Turning the profiler off and on again before the interval ends clears the jump's timing,
        // so no KubeJS line is logged afterwards.
        run.reload("enable_event_profiler = false\n");
        run.reload(ON);
        ticks(20);
        assertEquals(List.of(), kubeJsLines());
        ModLoader.disconnectClient();
    }

    private List<String> kubeJsLines() {
        // Lines are cut at total= because timings vary.
        return startingWith(run.lines(), "KubeJS ").stream().map(line -> line.substring(0, line.indexOf("total="))).toList();
    }
}
