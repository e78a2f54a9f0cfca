/*
 * Polls the tracked key mappings at the end of each client tick and sends the server only changes
 * in held state; single key clicks are forwarded as press packets. Each key's mapping is found by
 * translation key and cached, and the last held state is kept per key id, so unchanged keys send
 * nothing. Both maps are cleared on logout, or whenever the client lacks any of the four objects
 * checked, so the next session starts from a fresh baseline.
 */
package com.valnera.superiortweaks.input.client;

import com.valnera.superiortweaks.input.SuperiorInputNetwork;
import com.valnera.superiortweaks.input.TrackedKey;
import com.valnera.superiortweaks.input.TrackedKeyRegistry;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "superior_tweaks", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SuperiorTweaksClientInputTracker {
    private static final Map<String, KeyMapping> RESOLVED_MAPPINGS = new HashMap<>();
    private static final Map<String, Boolean> DOWN_STATES = new HashMap<>();

    private SuperiorTweaksClientInputTracker() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so each tick is sampled once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null || minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.f_91066_ == null) {
            // Clearing here means that, after the client comes back, keys start unseen and no
            // stale release is sent.
            DOWN_STATES.clear();
            RESOLVED_MAPPINGS.clear();
            return;
        }

        boolean screenOpen = minecraft.f_91080_ != null;

        for (TrackedKey trackedKey : TrackedKeyRegistry.all()) {
            KeyMapping mapping = resolveMapping(minecraft, trackedKey);
            if (mapping == null) {
                clearMissingMapping(trackedKey, screenOpen);
                continue;
            }

            boolean down = mapping.m_90857_();
            // Example trace: first tick key up gives previous null and down false, so nothing is
            // sent; a press gives previous false and down true, so down is sent; holding sends
            // nothing; a release sends up.
            Boolean previous = DOWN_STATES.put(trackedKey.id(), down);
            if (previous != null && previous == down) {
                continue;
            }

            if (previous == null && !down) {
                continue;
            }

            SuperiorInputNetwork.sendKeyStateToServer(trackedKey.id(), down, screenOpen);
        }
    }

    @SubscribeEvent
    public static void onClientLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        DOWN_STATES.clear();
        RESOLVED_MAPPINGS.clear();
    }

    /**
     * Sends one press packet for each tracked key whose mapping is bound to this key, so a key
     * bound to two tracked mappings produces two packets.
     */
    public static void onKeyClicked(InputConstants.Key key) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null || minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.f_91066_ == null) {
            return;
        }

        boolean screenOpen = minecraft.f_91080_ != null;
        for (TrackedKey trackedKey : TrackedKeyRegistry.all()) {
            KeyMapping mapping = resolveMapping(minecraft, trackedKey);
            if (mapping == null) {
                continue;
            }

            if (mapping.getKey().equals(key)) {
                SuperiorInputNetwork.sendKeyPressedToServer(trackedKey.id(), screenOpen);
            }
        }
    }

    private static KeyMapping resolveMapping(Minecraft minecraft, TrackedKey trackedKey) {
        KeyMapping cached = RESOLVED_MAPPINGS.get(trackedKey.id());
        // The cache is used only while the cached mapping still reports the tracked translation
        // key; otherwise the full mapping list is scanned again.
        if (cached != null && trackedKey.translationKey().equals(cached.m_90860_())) {
            return cached;
        }

        for (KeyMapping mapping : minecraft.f_91066_.f_92059_) {
            if (trackedKey.translationKey().equals(mapping.m_90860_())) {
                RESOLVED_MAPPINGS.put(trackedKey.id(), mapping);
                return mapping;
            }
        }

        // With no match, the stale cache entry is dropped so the next call scans again.
        RESOLVED_MAPPINGS.remove(trackedKey.id());
        return null;
    }

    /**
     * A key that was held when its mapping vanished gets a release sent, so the server does not
     * keep it held; a key that was up sends nothing.
     */
    private static void clearMissingMapping(TrackedKey trackedKey, boolean screenOpen) {
        Boolean previous = DOWN_STATES.remove(trackedKey.id());
        if (previous != null && previous) {
            SuperiorInputNetwork.sendKeyStateToServer(trackedKey.id(), false, screenOpen);
        }
    }
}
