/*
 * Defines a client-to-server channel carrying one packet type with a key id and three flags. The
 * client sends either a held-state update or a single press. On the server, the handler looks up
 * the key, posts presses straight to the KubeJS bridge, records state updates in InputStateStore,
 * and posts a state event only when the stored state actually changed. init must run before
 * sending, or the send methods do nothing.
 */
package com.valnera.superiortweaks.input;

import com.valnera.superiortweaks.compat.kubejs.KeyInputKubeJsBridge;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class SuperiorInputNetwork {
    private static final String PROTOCOL_VERSION = "1";

    private static SimpleChannel channel;

    private SuperiorInputNetwork() {
    }

    public static void init() {
        // Repeated calls return early, so the channel and its message index are registered once.
        if (channel != null) {
            return;
        }

        // Both sides accept only this exact version string, so a peer reporting another version is
        // refused.
        channel = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("superior_tweaks", "input"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        // Index 0 and the PLAY_TO_SERVER direction restrict this message to client-to-server play
        // traffic.
        channel.registerMessage(
                0,
                KeyInputPacket.class,
                KeyInputPacket::encode,
                KeyInputPacket::decode,
                KeyInputPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
    }

    public static void sendKeyStateToServer(String keyId, boolean down, boolean screenOpen) {
        if (channel == null) {
            return;
        }

        // pressed is false, so the handler treats this as a held-state update.
        channel.sendToServer(new KeyInputPacket(keyId, down, false, screenOpen));
    }

    public static void sendKeyPressedToServer(String keyId, boolean screenOpen) {
        if (channel == null) {
            return;
        }

        // down is unused for presses; pressed set to true sends the packet to the press event
        // instead of the state store.
        channel.sendToServer(new KeyInputPacket(keyId, false, true, screenOpen));
    }

    private record KeyInputPacket(String keyId, boolean down, boolean pressed, boolean screenOpen) {
        private static void encode(KeyInputPacket packet, FriendlyByteBuf buffer) {
            // The write and read use the same limit of 128, and the field order here must match
            // decode exactly, or the flags shift.
            buffer.m_130072_(packet.keyId, 128);
            buffer.writeBoolean(packet.down);
            buffer.writeBoolean(packet.pressed);
            buffer.writeBoolean(packet.screenOpen);
        }

        private static KeyInputPacket decode(FriendlyByteBuf buffer) {
            return new KeyInputPacket(
                    buffer.m_130136_(128),
                    buffer.readBoolean(),
                    buffer.readBoolean(),
                    buffer.readBoolean()
            );
        }

        private static void handle(KeyInputPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            // enqueueWork runs the body on the main server thread rather than the network thread.
            context.enqueueWork(() -> {
                ServerPlayer player = context.getSender();
                if (player == null) {
                    return;
                }

                // The id sent by the client is looked up again, so unknown ids are silently
                // ignored.
                TrackedKey trackedKey = TrackedKeyRegistry.get(packet.keyId);
                if (trackedKey == null) {
                    return;
                }

                // A press carries no held state, so it bypasses the store.
                if (packet.pressed) {
                    KeyInputKubeJsBridge.postKeyPressed(player, trackedKey, packet.screenOpen);
                    return;
                }

                boolean changed = InputStateStore.setKeyDown(player, trackedKey.id(), packet.down);
                if (!changed) {
                    return;
                }

                KeyInputKubeJsBridge.postKeyStateChanged(player, trackedKey, packet.down, packet.screenOpen);
            });
            // Marked handled right away; the queued work runs later.
            context.setPacketHandled(true);
        }
    }
}
