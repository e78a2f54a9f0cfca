/*
 * Tests per-listener tracing of the server player tick END, which the profiler does through its
 * own dispatcher once both the profiler and the trace switch are on. Listeners counts its calls,
 * and its slow handler sleeps 6 ms, above the 5000 µs threshold in TRACE, so each traced post
 * should log a Slow ForgeListener line for it. Events are posted straight onto the Forge bus, and
 * the 20 ticks at the end only close the interval for the per-listener summaries.
 */
package com.valnera.superiortweaks.perf;

import static com.valnera.superiortweaks.perf.ProfilerRun.startingWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerTickListenerTraceTest {
    private static final String TRACE = "event_profiler_log_interval_ticks = 20\nevent_profiler_trace_player_tick_end_listeners = true\n"
        + "event_profiler_trace_player_tick_end_listener_slow_us = 5000\n";
    /**
     * Class.getName gives the binary name, so the labels show this nested class as
     * PlayerTickListenerTraceTest$Listeners.
     */
    private static final String LISTENERS = PlayerTickListenerTraceTest.Listeners.class.getName();

    @TempDir
    Path gameDir;

    public static class Listeners {
        int fast;
        int slow;

        @SubscribeEvent
        public void fast(TickEvent.PlayerTickEvent event) {
            fast++;
        }

        @SubscribeEvent
        public void slow(TickEvent.PlayerTickEvent event) {
            slow++;
            ProfilerRun.sleep6ms();
        }
    }

    /**
     * Posts without ticking the server, so these posts do not move the interval clock.
     */
    private static void post(TickEvent.Phase phase, Player player) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
    }

    @Test
    void eachListenerOfAServerPlayerTickEndIsTimedThroughTheProfilersDispatcher() throws Exception {
        // The trace switch alone, with the profiler off: a plain post.
        ProfilerRun run = new ProfilerRun(gameDir, "enable_event_profiler = false\n" + TRACE);
        Listeners listeners = new Listeners();
        MinecraftForge.EVENT_BUS.register(listeners);
        ServerPlayer player = new ServerPlayer(ModLoader.server().m_129783_(), new GameProfile(UUID.randomUUID(), "Alex"));
        // With the profiler off, the post still reaches both listeners but nothing is logged.
        post(TickEvent.Phase.END, player);
        assertEquals(1, listeners.slow);
        assertTrue(run.lines().isEmpty());

        run.reload("enable_event_profiler = true\n" + TRACE);
        // Two traced END posts, so two slow lines are expected for the sleeping listener.
        post(TickEvent.Phase.END, player);
        post(TickEvent.Phase.END, player);
        assertEquals(2, startingWith(run.lines(), "Slow ForgeListener PlayerTickEvent.END listener=" + LISTENERS + ".slow(PlayerTickEvent) total=").size());
        // Neither the START phase nor a client-side player is traced.
        post(TickEvent.Phase.START, player);
        ModLoader.connectClient(player.m_36316_());
        post(TickEvent.Phase.END, Minecraft.m_91087_().f_91074_);
        // fast ran on every post: 1 with the profiler off, 2 traced, 1 START and 1 for the client
        // player, giving 5.
        assertEquals(5, listeners.fast);
        assertTrue(startingWith(run.lines(), "Slow ForgeListener").isEmpty());

        ProfilerRun.ticks(20);
        List<String> lines = run.lines();
        // Only the two traced END posts are counted: 2 calls over 20 ticks gives perTick 2 / 20 =
        // 0.100. The profiler's own highest-priority listener is timed like any other, also with
        // count=2.
        assertEquals(1, startingWith(lines, "ForgeListener PlayerTickEvent.END listener=" + LISTENERS + ".fast(PlayerTickEvent) count=2 perTick=0.100 ").size());
        assertEquals(1, startingWith(lines, "ForgeListener PlayerTickEvent.END listener=" + LISTENERS + ".slow(PlayerTickEvent) count=2 ").size());
        assertEquals(1, startingWith(lines, "ForgeListener PlayerTickEvent.END listener=" + SuperiorEventProfiler.class.getName() + ".onPlayerTickHighest(PlayerTickEvent) count=2 ").size());
        ModLoader.disconnectClient();
        run.close();
    }
}
