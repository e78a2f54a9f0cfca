package com.valnera.superiortweaks.perf;

import com.mojang.authlib.GameProfile;
import com.valnera.superiortweaks.CapturedLog;
import com.valnera.superiortweaks.input.SuperiorInputNetwork;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/**
 * A server booted with an [eventProfiler] section in its server config, and the profiler's log lines.
 */
final class ProfilerRun {
    private static final String TAG = "[SuperiorTweaks/EventProfiler] ";

    private final Path gameDir;
    private final List<String> log = CapturedLog.start();

    ProfilerRun(Path gameDir, String eventProfiler) throws IOException {
        this.gameDir = gameDir;
        write(eventProfiler);
        ModLoader.boot(gameDir);
        ModLoader.startServer();
    }

    /** Rewrites the server config and lets the host reload it. */
    void reload(String eventProfiler) throws IOException {
        write(eventProfiler);
        ModLoader.reloadConfigs();
    }

    /** Turns the profiler off (it unregisters) and stops the server, so the next boot starts clean. */
    void close() throws IOException {
        reload("enable_event_profiler = false\n");
        ModLoader.stopServer();
    }

    private void write(String eventProfiler) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"), "[eventProfiler]\n" + eventProfiler);
    }

    /** The profiler's lines logged since the last call, without their tag. */
    List<String> lines() {
        List<String> lines = new ArrayList<>();
        for (String line : log) {
            int at = line.indexOf(TAG);
            if (at >= 0) {
                lines.add(line.substring(at + TAG.length()));
            }
        }
        log.clear();
        return lines;
    }

    static List<String> startingWith(List<String> lines, String prefix) {
        return lines.stream().filter(line -> line.startsWith(prefix)).toList();
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            ModLoader.tickServer();
        }
    }

    /** The client's jump key goes down (after going up), and the server takes the change on its tick. */
    static void jumpDown() {
        SuperiorInputNetwork.sendKeyStateToServer("minecraft:jump", false, false);
        SuperiorInputNetwork.sendKeyStateToServer("minecraft:jump", true, false);
        ModLoader.tickServer();
    }

    static ServerPlayer login(String name) {
        ServerPlayer player = new ServerPlayer(ModLoader.server().m_129783_(), new GameProfile(UUID.randomUUID(), name));
        ModLoader.login(player);
        return player;
    }

    static void sleep6ms() {
        try {
            Thread.sleep(6L);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
