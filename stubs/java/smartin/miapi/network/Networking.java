// Stand-in for Miapi's networking: packets by id from the client to the server.
package smartin.miapi.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

public class Networking {
    private static final Map<String, BiConsumer<FriendlyByteBuf, ServerPlayer>> c2sPackets = new HashMap<>();

    public static void registerC2SPacket(String identifier, BiConsumer<FriendlyByteBuf, ServerPlayer> callback) {
        c2sPackets.put(identifier, callback);
    }

    public static void unRegisterC2SPacket(String identifier) {
        c2sPackets.remove(identifier);
    }

    public static FriendlyByteBuf createBuffer() {
        return new FriendlyByteBuf();
    }

    /**
     * The client's connection: the running server's player with the client player's id receives it;
     * with none, or no handler for the id, it is not sent.
     */
    public static void sendC2S(String identifier, FriendlyByteBuf buffer) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        MinecraftServer server = ModLoader.server();
        ServerPlayer sender = player == null || server == null ? null : server.m_6846_().m_11259_(player.m_20148_());
        BiConsumer<FriendlyByteBuf, ServerPlayer> handler = c2sPackets.get(identifier);
        if (sender != null && handler != null) {
            handler.accept(buffer, sender);
        }
    }
}
