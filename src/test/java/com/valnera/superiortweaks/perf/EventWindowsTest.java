/*
 * Boots a server with the event profiler switched on and drives it tick by tick, checking the
 * profiler's log lines. A registered SlowListener slows each player tick END, and the test expects
 * one slow line per tick from it. The per-event summaries are expected only once the 20-tick
 * interval completes. The same run then posts config reloads that must leave the profiler
 * untouched, turns it off and on through the server config, and checks that the interval restarts.
 * ProfilerRun.lines() drains the captured log, so each check sees only lines logged since the
 * previous call.
 */
package com.valnera.superiortweaks.perf;

import static com.valnera.superiortweaks.perf.ProfilerRun.startingWith;
import static com.valnera.superiortweaks.perf.ProfilerRun.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EventWindowsTest {
    /**
     * Sleeps only in the END phase, so the START phase stays fast and only END is expected to be
     * reported as slow.
     */
    public static class SlowListener {
        @SubscribeEvent
        public void onPlayerTick(TickEvent.PlayerTickEvent event) {
            if (event.phase == TickEvent.Phase.END) {
                ProfilerRun.sleep6ms();
            }
        }
    }

    /**
     * The 20-tick interval is what the count=20 assertions below rely on: 20 posts over 20 ticks
     * give perTick 1.000.
     */
    private static final String ON = "enable_event_profiler = true\nevent_profiler_log_interval_ticks = 20\n";

    @TempDir
    Path gameDir;

    @Test
    void serverTicksAndSlowPlayerTicksAreLoggedEachIntervalWhileTheServerConfigSwitchIsOn() throws Exception {
        ProfilerRun run = new ProfilerRun(gameDir, ON);
        assertEquals(List.of("enabled"), run.lines());
        ProfilerRun.login("Alex");
        SlowListener slow = new SlowListener();
        MinecraftForge.EVENT_BUS.register(slow);

        // After 19 ticks the interval is not complete, so there are only the per-tick slow lines
        // and no ServerTickEvent summary yet.
        ticks(19);
        List<String> lines = run.lines();
        assertEquals(19, startingWith(lines, "Slow PlayerTickEvent.END player=Alex uuid=").size());
        assertTrue(startingWith(lines, "ServerTickEvent").isEmpty());
        // The 20th tick closes the interval: START and END were each posted 20 times in 20 ticks,
        // so perTick is 20 / 20 = 1.000. The last line reports the interval length.
        ticks(1);
        lines = run.lines();
        assertEquals(1, startingWith(lines, "ServerTickEvent.START count=20 perTick=1.000 ").size());
        assertEquals(1, startingWith(lines, "ServerTickEvent.END count=20 perTick=1.000 ").size());
        assertEquals(1, startingWith(lines, "PlayerTickEvent.END count=20 ").size());
        assertEquals("intervalTicks=20", lines.get(lines.size() - 1));
        MinecraftForge.EVENT_BUS.unregister(slow);

        // Config events of another mod and of the client config leave the profiler as it is.
        ticks(10);
        // This mod's client config and a server config owned by another mod id are both posted on
        // this mod's bus. Neither may log enabled or disabled or reset the window. One count=20
        // summary after 10 + 10 ticks shows the clock kept running.
        ModConfig client = ConfigTracker.INSTANCE.configs().stream()
            .filter(config -> config.getType() == ModConfig.Type.CLIENT).findFirst().orElseThrow();
        ModConfig other = new ModConfig(ModConfig.Type.SERVER, new ForgeConfigSpec.Builder().build(), "othermod", "othermod-server.toml");
        FMLJavaModLoadingContext.busOf("superior_tweaks").post(new ModConfigEvent.Reloading(client));
        FMLJavaModLoadingContext.busOf("superior_tweaks").post(new ModConfigEvent.Reloading(other));
        ticks(10);
        lines = run.lines();
        assertEquals(1, startingWith(lines, "ServerTickEvent.START count=20 ").size());
        assertTrue(startingWith(lines, "enabled").isEmpty() && startingWith(lines, "disabled").isEmpty());

        // Off: unregistered, and its counters and interval clock start again from zero when back on.
        ticks(10);
        // Switched off 10 ticks into the third window; only disabled is logged, and the 30 ticks
        // after it log nothing.
        run.reload("enable_event_profiler = false\n");
        assertEquals(List.of("disabled"), run.lines());
        ticks(30);
        assertTrue(run.lines().isEmpty());
        run.reload(ON);
        assertEquals(List.of("enabled"), run.lines());
        // Had the earlier 10 ticks been kept, a summary would appear after 10 more. None appears
        // until 20 ticks after re-enabling, so the clock restarted from zero.
        ticks(19);
        assertTrue(startingWith(run.lines(), "ServerTickEvent").isEmpty());
        ticks(1);
        assertEquals(1, startingWith(run.lines(), "ServerTickEvent.START count=20 ").size());
        run.close();
    }
}
