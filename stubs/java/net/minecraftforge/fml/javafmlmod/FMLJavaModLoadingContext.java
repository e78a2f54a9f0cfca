// Stand-in for Forge's Java mod loading context: the mod bus of the mod being built.
package net.minecraftforge.fml.javafmlmod;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext {
    private static final Map<String, IEventBus> MOD_BUSES = new HashMap<>();
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        return busOf(ModLoadingContext.get().getActiveNamespace());
    }

    /**
     * Host only: the mod bus of a mod, made on first use.
     */
    public static IEventBus busOf(String modId) {
        return MOD_BUSES.computeIfAbsent(modId, id -> new EventBus());
    }

    /**
     * Host only: drops every mod bus before a fresh boot.
     */
    public static void clearBuses() {
        MOD_BUSES.clear();
    }
}
