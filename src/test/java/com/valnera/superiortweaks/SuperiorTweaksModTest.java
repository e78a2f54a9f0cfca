/*
 * Boots the mod through a test launcher in three ordered steps: construction with an edited mod
 * set, a full in-process boot, and a separate JVM running the launcher's main. Each step checks
 * which listeners, network channel and config files exist afterwards.
 */
package com.valnera.superiortweaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnera.superiortweaks.events.SuperiorTweaksForgeEvents;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import stubhost.Launcher;

/**
 * Runs the tests by their Order values, 1 to 3, instead of JUnit's default method order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SuperiorTweaksModTest {
    /**
     * JUnit creates this temporary directory and injects it as the game folder.
     */
    @TempDir
    Path gameDir;

    @Test
    @Order(1)
    void optionalModsDecideWhichListenersAreAdded() {
        // begin returns the set of mod ids the loader treats as present; editing that set before
        // construct decides which optional integrations are wired in.
        Set<String> mods = ModLoader.begin(gameDir);
        // Without apotheosis, the Apotheosis compat class must not be loaded at all, which the
        // last assertion checks.
        mods.remove("apotheosis");
        mods.add("better_combat_reach_fix");
        ModLoader.construct();

        // After construct alone, no client setup or command listener is registered yet; the boot
        // test expects exactly one of each.
        assertTrue(((EventBus) FMLJavaModLoadingContext.busOf(SuperiorTweaksMod.MOD_ID)).getListeners(FMLClientSetupEvent.class).isEmpty());
        assertTrue(((EventBus) MinecraftForge.EVENT_BUS).getListeners(RegisterCommandsEvent.class).isEmpty());
        // The check is made on the class name, so it fails if anything loaded that class during
        // construction.
        assertFalse(Launcher.loader().isLoaded("com.valnera.superiortweaks.compat.apotheosis.ApotheosisCategoryCompat"));
    }

    @Test
    @Order(2)
    void bootJoinsTheListenersTheChannelAndTheForgeEvents() {
        // boot runs the whole start-up sequence, so each bus should then hold exactly one listener
        // for every event checked below.
        ModLoader.boot(gameDir);

        EventBus modBus = (EventBus) FMLJavaModLoadingContext.busOf(SuperiorTweaksMod.MOD_ID);
        assertEquals(1, modBus.getListeners(ModConfigEvent.Loading.class).size());
        assertEquals(1, modBus.getListeners(ModConfigEvent.Reloading.class).size());
        assertEquals(1, modBus.getListeners(EntityAttributeCreationEvent.class).size());
        assertEquals(1, modBus.getListeners(FMLClientSetupEvent.class).size());
        EventBus forgeBus = (EventBus) MinecraftForge.EVENT_BUS;
        assertEquals(1, forgeBus.getListeners(TagsUpdatedEvent.class).size());
        assertEquals(1, forgeBus.getListeners(RegisterCommandsEvent.class).size());
        // The Forge events object is registered as an instance, so it appears among the bus's
        // registered targets.
        assertTrue(forgeBus.getRegisteredTargets().stream().anyMatch(SuperiorTweaksForgeEvents.class::isInstance));
        // Boot must also have registered the input channel, superior_tweaks:input.
        assertNotNull(NetworkRegistry.findChannel(new ResourceLocation("superior_tweaks", "input")));
    }

    @Test
    @Order(3)
    void startCommandBootsTheModAndWritesBothConfigs() throws Exception {
        // Starts a new JVM on the same class path running the launcher's main, with the temporary
        // directory as the working directory so that the config files are written there; stderr is
        // merged into the captured output.
        Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), Launcher.class.getName())
            .directory(gameDir.toFile())
            .redirectErrorStream(true)
            .start();
        // Reading to the end of the stream before waitFor keeps the child process from blocking on
        // a full output pipe.
        String output = new String(process.getInputStream().readAllBytes());
        // waitFor returns false if the process has not exited within 60 seconds.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        // The captured output serves as the failure message, so a crash shows its full log.
        assertEquals(0, process.exitValue(), output);

        int mixin = output.indexOf("SpongePowered MIXIN Subsystem Version=");
        int initialized = output.indexOf("Initialized superior_tweaks");
        // The Mixin subsystem banner must appear before the mod's initialization line.
        assertTrue(mixin >= 0 && initialized > mixin, output);
        String server = Files.readString(gameDir.resolve("config/superior_tweaks_server.toml"));
        // First start writes both files with their defaults: the event profiler off in the server
        // file, and the Arcs tab hiding on in the client file.
        assertTrue(server.contains("[eventProfiler]"), server);
        assertTrue(server.contains("#Enable Superior Tweaks event-family profiling."), server);
        assertTrue(server.contains("enable_event_profiler = false"), server);
        String client = Files.readString(gameDir.resolve("config/superior_tweaks_client.toml"));
        assertTrue(client.contains("[blueSkiesCompat]"), client);
        assertTrue(client.contains("hideArcsInventoryTabButtons = true"), client);
    }
}
