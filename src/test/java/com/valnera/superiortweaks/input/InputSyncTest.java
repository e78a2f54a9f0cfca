/*
 * Tests the client-to-server key sync and the KubeJS events it raises. Before each test, a fresh
 * server starts, a player logs in, a client connects as that player, and listeners on
 * SuperiorTweaksEvents collect keyDown, keyUp and keyPressed events into lists. Tests change key
 * state through KeyMapping or send packets directly, tick client and server, and then check the
 * event lists, id normalisation, the SuperiorTweaksInput binding and InputStateStore. After each
 * test, every key is released, the client disconnects and the server stops, so no key state
 * reaches the next test.
 */
package com.valnera.superiortweaks.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.valnera.superiortweaks.compat.kubejs.KeyInputEventJS;
import com.valnera.superiortweaks.compat.kubejs.SprintStateEventJS;

import dev.latvian.mods.kubejs.KubeJS;
import dev.latvian.mods.kubejs.event.EventGroups;
import dev.latvian.mods.kubejs.event.IEventHandler;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InputSyncTest {
    @TempDir
    Path gameDir;

    private ServerPlayer player;
    private final List<KeyInputEventJS> downs = new ArrayList<>();
    private final List<KeyInputEventJS> ups = new ArrayList<>();
    private final List<KeyInputEventJS> presses = new ArrayList<>();

    @BeforeEach
    void joinServer() {
        ModLoader.boot(gameDir);
        ModLoader.startServer();
        player = login(UUID.randomUUID());
        // The client joins with the player's own profile, so every packet it sends is handled as
        // coming from this player.
        ModLoader.connectClient(player.m_36316_());
        listen("keyDown", event -> downs.add((KeyInputEventJS) event));
        listen("keyUp", event -> ups.add((KeyInputEventJS) event));
        listen("keyPressed", event -> presses.add((KeyInputEventJS) event));
    }

    @AfterEach
    void leaveServer() {
        // Key down state is held on the mappings themselves, so every mapping is set back to
        // released before the next test's client starts.
        for (KeyMapping mapping : Minecraft.m_91087_().f_91066_.f_92059_) {
            KeyMapping.m_90837_(mapping.getKey(), false);
        }
        ModLoader.disconnectClient();
        ModLoader.stopServer();
    }

    private static ServerPlayer login(UUID id) {
        ServerPlayer player = new ServerPlayer(ModLoader.server().m_129783_(), new GameProfile(id, "Steve"));
        ModLoader.login(player);
        return player;
    }

    /** A server script: SuperiorTweaksEvents.<name>(handler). */
    private static void listen(String name, IEventHandler handler) {
        EventGroups.ALL.get("SuperiorTweaksEvents").getHandlers().get(name).listen(ScriptType.SERVER, null, handler, "input.js", 1);
    }

    private static KeyMapping mapping(String name) {
        // Finds a mapping by its translation name, such as key.jump; orElseThrow fails the test
        // when none matches.
        return Arrays.stream(Minecraft.m_91087_().f_91066_.f_92059_).filter(m -> m.m_90860_().equals(name)).findFirst().orElseThrow();
    }

    private static void tick() {
        // The client ticks first so its key packets are sent, and then the server tick handles
        // them.
        ModLoader.tickClient();
        ModLoader.tickServer();
    }

    @Test
    void heldKeySyncPostsEachChangeOnce() {
        InputConstants.Key space = mapping("key.jump").getKey();
        // Holding jump posts one keyDown with id minecraft:jump, down true, pressed and released
        // false, and the server player as its entity.
        KeyMapping.m_90837_(space, true);
        tick();

        assertEquals(1, downs.size());
        KeyInputEventJS down = downs.get(0);
        assertEquals("minecraft:jump", down.getKeyId());
        assertEquals("key.jump", down.getTranslationKey());
        assertTrue(down.isDown() && !down.isPressed() && !down.isReleased());
        assertSame(player, down.getEntity());

        // A second tick with the key still held sends no new change, so no second keyDown is
        // posted.
        tick();
        assertEquals(1, downs.size());

        KeyMapping.m_90837_(space, false);
        tick();
        assertEquals(1, ups.size());
        assertEquals("minecraft:jump", ups.get(0).getKeyId());
        assertTrue(ups.get(0).isReleased() && !ups.get(0).isDown());

        // The ability-slot ids have no key mapping here, so only jump ever reached the server.
        assertEquals(1, downs.size());
        // A packet for minecraft:fly is sent directly; it is dropped on the server, so the count
        // stays at one.
        SuperiorInputNetwork.sendKeyStateToServer("minecraft:fly", true, false);
        ModLoader.tickServer();
        assertEquals(1, downs.size());
    }

    @Test
    void keyClickPostsPressedEveryTime() {
        InputConstants.Key space = mapping("key.jump").getKey();
        // Each click posts one keyPressed, marked both down and pressed, and no keyDown; the
        // server is ticked after each click.
        KeyMapping.click(space);
        ModLoader.tickServer();
        KeyMapping.click(space);
        ModLoader.tickServer();

        assertEquals(2, presses.size());
        for (KeyInputEventJS pressed : presses) {
            assertEquals("minecraft:jump", pressed.getKeyId());
            assertTrue(pressed.isDown() && pressed.isPressed());
        }
        // A key with no tracked mapping posts no press at all.
        KeyMapping.click(InputConstants.Type.KEYSYM.m_84895_(71));
        ModLoader.tickServer();
        assertEquals(2, presses.size());
        assertTrue(downs.isEmpty());
    }

    @Test
    void sprintChangesOfServerPlayersPostStartedAndStopped() {
        List<Boolean> sprints = new ArrayList<>();
        listen("sprintStarted", event -> sprints.add(((SprintStateEventJS) event).isStarted()));
        listen("sprintStopped", event -> sprints.add(((SprintStateEventJS) event).isStarted()));

        // Only changes are posted: the repeated true adds nothing, and false posts a stopped event
        // with isStarted false.
        player.setSprinting(true);
        player.setSprinting(true);
        player.setSprinting(false);
        assertEquals(List.of(true, false), sprints);

        // A plain LivingEntity that is not a server player posts no sprint event.
        new LivingEntity(null, ModLoader.server().m_129783_()).setSprinting(true);
        assertEquals(2, sprints.size());

        // The sprint state does not outlive the session: the player starts sprinting, logs out,
        // and the new login's first sprint posts started again, giving the fourth entry.
        player.setSprinting(true);
        ModLoader.logout(player);
        ServerPlayer again = login(player.m_20148_());
        again.setSprinting(true);
        assertEquals(List.of(true, false, true, true), sprints);
    }

    @Test
    void inputBindingReadsTheSyncedKeys() {
        SuperiorTweaksInputBinding input = (SuperiorTweaksInputBinding) KubeJS.bindings(ScriptType.SERVER).get("SuperiorTweaksInput");
        // The binding tracks 17 key ids, and each can be mapped back to its translation key.
        assertEquals(17, input.getTrackedKeyIds().size());
        assertEquals("key.kubejs.gKeySpecial", input.getTranslationKey("superior:ability_slot_3"));

        InputConstants.Key space = mapping("key.jump").getKey();
        assertFalse(input.isKeyDown(player, "minecraft:jump"));
        KeyMapping.m_90837_(space, true);
        tick();
        assertTrue(input.isKeyDown(player, "minecraft:jump"));
        KeyMapping.m_90837_(space, false);
        tick();
        assertFalse(input.isKeyDown(player, "minecraft:jump"));
    }

    @Test
    void keyIdsAreNormalisedUnknownOnesDroppedAndStateEndsWithTheSession() {
        // The id is trimmed and lowercased before the event is posted, and store lookups ignore
        // case. The unknown minecraft:fly press is dropped, so no press is posted.
        SuperiorInputNetwork.sendKeyStateToServer(" Minecraft:Jump ", true, false);
        SuperiorInputNetwork.sendKeyPressedToServer("minecraft:fly", false);
        ModLoader.tickServer();
        assertEquals("minecraft:jump", downs.get(0).getKeyId());
        assertTrue(InputStateStore.isKeyDown(player, "MINECRAFT:JUMP"));
        assertTrue(presses.isEmpty());

        // Logging out clears the player's key state, so after relogging jump reads as up.
        ModLoader.logout(player);
        player = login(player.m_20148_());
        assertFalse(InputStateStore.isKeyDown(player, "minecraft:jump"));

        // Stopping and restarting the server also clears the state, so sneak reads as up after a
        // fresh login.
        SuperiorInputNetwork.sendKeyStateToServer("minecraft:sneak", true, false);
        ModLoader.tickServer();
        ModLoader.stopServer();
        ModLoader.startServer();
        assertFalse(InputStateStore.isKeyDown(login(player.m_20148_()), "minecraft:sneak"));
    }
}
