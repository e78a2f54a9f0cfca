// Stand-in for Minecraft's server: its tick count, overworld and players.
package net.minecraft.server;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld")));
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private int tickCount;

    public MinecraftServer() {
        overworld.setServer(this);
    }

    // getTickCount
    public int m_129921_() {
        return tickCount;
    }

    // overworld
    public ServerLevel m_129783_() {
        return overworld;
    }

    // getPlayerList
    public PlayerList m_6846_() {
        return playerList;
    }

    // getAdvancements
    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    /**
     * The levels' part of one server tick; the host posts the tick events around it.
     */
    public void tickChildren() {
        tickCount++;
        overworld.tick();
    }
}
