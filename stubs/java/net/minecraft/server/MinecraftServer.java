// Stand-in for Minecraft's server: its tick count, overworld and players.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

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
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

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

    /**
     * Work handed to the server thread, such as a received packet's; it runs when the server runs its tasks.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * What the server does between ticks: runs the work handed to it, in order.
     */
    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
}
