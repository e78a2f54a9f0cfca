/*
 * Checks that the client performance switches stop Travel Optics' own camera shake and shake
 * spawning while Cataclysm and Iron's Spellbooks shakes still appear, and that Travel Optics'
 * overlay is drawn on a single HUD pass unless the limit is off. Each test first calls boot, which
 * writes the server toml, boots the loader, registers the Travel Optics client handlers on the
 * Forge bus and resets the static shake list and overlay counter. renderFrame,
 * castTravelOpticsSpell and renderHud then post events or cast into the shared level. The asserts
 * read the resulting camera angles, the shake entity count, the shake list size and the overlay
 * counter.
 */
package com.valnera.superiortweaks.compat.traveloptics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gametechbc.traveloptics.events.ForgeClientEvents;
import com.gametechbc.traveloptics.events.ForgeClientOverlayEvent;
import com.gametechbc.traveloptics.spells.ScreenShakingSpell;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.mojang.authlib.GameProfile;

import io.redspace.ironsspellbooks.api.util.CameraShakeData;
import io.redspace.ironsspellbooks.api.util.CameraShakeManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TravelOpticsShakeTest {
    @TempDir
    Path gameDir;

    /**
     * Spells are cast into this level, and shakeEntities counts ScreenShake_Entity instances in
     * it.
     */
    private final ServerLevel level = new ServerLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld")));

    /**
     * Boots with the given client performance switches; Travel Optics' client handlers join the
     * Forge bus as its event subscribers do.
     */
    private void boot(String clientPerformanceToml) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // The section header is added here, so callers pass only key lines; an empty string leaves
        // every switch at its default, and the second test relies on that default already limiting
        // the overlay.
        Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"), "[clientPerformanceCompat]\n" + clientPerformanceToml);
        ModLoader.boot(gameDir);
        MinecraftForge.EVENT_BUS.register(ForgeClientEvents.class);
        MinecraftForge.EVENT_BUS.register(ForgeClientOverlayEvent.class);
        // The shake list and the overlay counter are static, so they are reset on every boot;
        // without this, a previous test's values would change the counts asserted here.
        CameraShakeManager.cameraShakeData.clear();
        ForgeClientOverlayEvent.drawnOverlays = 0;
    }

    private ViewportEvent.ComputeCameraAngles renderFrame() {
        // Starting angles are yaw 90, pitch 10 and roll 0, so any shake offset a handler applies
        // shows up directly in pitch and roll.
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(90.0F, 10.0F, 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        return angles;
    }

    private long shakeEntities() {
        return level.getEntities().stream().filter(ScreenShake_Entity.class::isInstance).count();
    }

    private void castTravelOpticsSpell() {
        ServerPlayer caster = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "caster"));
        new ScreenShakingSpell().onCast(level, 3, caster);
    }

    private void renderHud() {
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(overlay.type()));
        }
    }

    @Test
    void travelOpticsShakeIsDroppedWhileOtherShakesStay() throws Exception {
        boot("disableTravelOpticsScreenShake = true\n");
        // With shake disabled, an intensity of 4 leaves pitch at 10 and roll at 0; with it enabled
        // (the third test) pitch becomes 14 and roll -4, so the intensity is added to pitch and
        // taken from roll.
        ForgeClientEvents.shakeIntensity = 4.0F;
        ViewportEvent.ComputeCameraAngles angles = renderFrame();
        assertEquals(10.0F, angles.getPitch());
        assertEquals(0.0F, angles.getRoll());

        castTravelOpticsSpell();
        assertEquals(0, shakeEntities());
        assertTrue(CameraShakeManager.cameraShakeData.isEmpty());

        // These shakes come straight from Cataclysm and Iron's Spellbooks rather than from a
        // Travel Optics spell, so the switch leaves both: exactly one entity and one shake entry.
        ScreenShake_Entity.ScreenShake(level, new Vec3(0.0D, 0.0D, 0.0D), 8.0F, 0.2F, 20, 5);
        CameraShakeManager.addCameraShake(new CameraShakeData(20, new Vec3(0.0D, 0.0D, 0.0D), 8.0F));
        assertEquals(1, shakeEntities());
        assertEquals(1, CameraShakeManager.cameraShakeData.size());
    }

    @Test
    void travelOpticsOverlayIsDrawnOnTheCrosshairPassOnly() throws Exception {
        boot("");
        renderHud();
        // Every vanilla overlay type is posted, yet only one draw is counted: per the test name,
        // the crosshair pass.
        assertEquals(1, ForgeClientOverlayEvent.drawnOverlays);
    }

    @Test
    void withTheSwitchesOffTravelOpticsShakesAgainAndDrawsOnEveryPass() throws Exception {
        boot("disableTravelOpticsScreenShake = false\nlimitTravelOpticsOverlayPostRendering = false\n");
        ForgeClientEvents.shakeIntensity = 4.0F;
        ViewportEvent.ComputeCameraAngles angles = renderFrame();
        assertEquals(14.0F, angles.getPitch());
        assertEquals(-4.0F, angles.getRoll());

        castTravelOpticsSpell();
        assertEquals(1, shakeEntities());
        assertEquals(1, CameraShakeManager.cameraShakeData.size());

        renderHud();
        // With the limit off, each posted overlay type draws once, so the counter equals the
        // number of vanilla overlays.
        assertEquals(VanillaGuiOverlay.values().length, ForgeClientOverlayEvent.drawnOverlays);
    }
}
