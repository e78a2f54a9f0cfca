// Stand-in for Forge's network event context: the sender and the work queued for the receiving side.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /**
         * A packet from a player: the work waits for that player's server to run its tasks (between ticks).
         */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            MinecraftServer server = sender == null ? null : sender.m_20194_();
            if (server != null) {
                return CompletableFuture.runAsync(runnable, server::execute);
            }
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
