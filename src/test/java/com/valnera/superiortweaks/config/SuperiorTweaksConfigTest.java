/*
 * Checks how the SuperiorTweaksConfig and SuperiorTweaksClientConfig getters answer before and
 * after ModLoader.boot reads toml files written into a temporary game directory. Before loading,
 * the getters return built-in fallbacks; after loading, they return the file's values. A value the
 * spec rejects is replaced by the spec default, both in the getter and in the rewritten file.
 */
package com.valnera.superiortweaks.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SuperiorTweaksConfigTest {
    @TempDir
    Path gameDir;

    private void write(String fileName, String toml) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config").resolve(fileName), toml);
    }

    @Test
    void serverValuesAreReadAfterLoadAndFallbacksBefore() throws Exception {
        // Before any boot, the getters fall back to the profiler being off with a 1200-tick
        // interval.
        assertFalse(SuperiorTweaksConfig.isEventProfilerEnabled());
        assertEquals(1200, SuperiorTweaksConfig.getEventProfilerLogIntervalTicks());

        write("superior_tweaks_server.toml", """
            [eventProfiler]
            enable_event_profiler = true
            event_profiler_log_interval_ticks = 40
            """);
        ModLoader.boot(gameDir);

        assertTrue(SuperiorTweaksConfig.isEventProfilerEnabled());
        assertEquals(40, SuperiorTweaksConfig.getEventProfilerLogIntervalTicks());
    }

    @Test
    void rejectedValuesFallBackToTheSpecDefaultAndGetterFloorsApplyOnTop() throws Exception {
        // Both values are outside what the spec accepts: range 1.0 and an interval of 5 ticks.
        write("superior_tweaks_server.toml", """
            [hostileCombat]
            skeletonMeleeSwapEngageRange = 1.0
            [eventProfiler]
            event_profiler_log_interval_ticks = 5
            """);
        ModLoader.boot(gameDir);

        // The rejected 5 reads as the default 1200, and the file on disk is rewritten to hold that
        // value.
        assertEquals(1200, SuperiorTweaksConfig.getEventProfilerLogIntervalTicks());
        assertTrue(Files.readString(gameDir.resolve("config/superior_tweaks_server.toml"))
            .contains("event_profiler_log_interval_ticks = 1200"));
        // The rejected range of 1.0 comes back as 3.5.
        assertEquals(3.5D, SuperiorTweaksConfig.getSkeletonMeleeSwapEngageRange());
    }

    @Test
    void clientValueIsReadAfterLoadAndTrueBefore() throws Exception {
        // Before the client config loads, the getter answers true.
        assertTrue(SuperiorTweaksClientConfig.shouldHideBlueSkiesArcsInventoryTabButtons());

        write("superior_tweaks_client.toml", """
            [blueSkiesCompat]
            hideArcsInventoryTabButtons = false
            """);
        ModLoader.boot(gameDir);

        assertFalse(SuperiorTweaksClientConfig.shouldHideBlueSkiesArcsInventoryTabButtons());
    }
}
