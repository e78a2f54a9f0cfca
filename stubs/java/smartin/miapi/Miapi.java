// Stand-in for Miapi's mod class: it builds the module properties and keeps the running server.
package smartin.miapi;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import smartin.miapi.modules.material.AllowedMaterial;
import smartin.miapi.modules.properties.DurabilityProperty;
import smartin.miapi.modules.properties.mining.MiningLevelProperty;

@Mod("miapi")
public class Miapi {
    public static MinecraftServer server;

    public Miapi() {
        new AllowedMaterial();
        new DurabilityProperty();
        new MiningLevelProperty();
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void serverStarting(ServerStartingEvent event) {
        server = event.getServer();
    }

    @SubscribeEvent
    public void serverStopped(ServerStoppedEvent event) {
        server = null;
    }
}
