/*
 * Entry point built by Forge when it loads the mod: it initialises the server config and the input
 * network, plus the client config on the physical client. It then attaches listeners to the mod
 * event bus and the Forge event bus. Some listeners are added only when a given mod is or is not
 * loaded, or only on the client. Next it registers the server and client TOML specs. Last, it
 * subscribes a shared Forge event handler instance.
 */
package com.valnera.superiortweaks;

import com.valnera.superiortweaks.compat.apotheosis.ApotheosisCategoryCompat;
import com.valnera.superiortweaks.compat.bettercombat.BetterCombatReachFixCompat;
import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantmentsForgeEvents;
import com.valnera.superiortweaks.compat.illageandspillage.IllageAndSpillageCompatHooks;
import com.valnera.superiortweaks.config.SuperiorTweaksClientConfig;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;
import com.valnera.superiortweaks.events.SuperiorTweaksForgeEvents;
import com.valnera.superiortweaks.input.SuperiorInputNetwork;
import com.valnera.superiortweaks.perf.SuperiorEventProfiler;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(SuperiorTweaksMod.MOD_ID)
public final class SuperiorTweaksMod {
    public static final String MOD_ID = "superior_tweaks";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public SuperiorTweaksMod() {
        SuperiorTweaksConfig.init();
        SuperiorInputNetwork.init();
        if (FMLEnvironment.dist == Dist.CLIENT) {
            SuperiorTweaksClientConfig.init();
        }

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The profiler listens for both the first config load and later reloads, so it can pick up
        // config changes without a restart.
        modEventBus.addListener(SuperiorEventProfiler::onConfigLoading);
        modEventBus.addListener(SuperiorEventProfiler::onConfigReloading);
        modEventBus.addListener(IllageAndSpillageCompatHooks::onEntityAttributeCreation);
        MinecraftForge.EVENT_BUS.addListener(DisabledEnchantmentsForgeEvents::onTagsUpdated);
        // The method reference sits inside this check, so ApotheosisCategoryCompat and the
        // Apotheosis classes it imports are only resolved when Apotheosis is present.
        if (ModList.get().isLoaded("apotheosis")) {
            MinecraftForge.EVENT_BUS.addListener(ApotheosisCategoryCompat::onRegisterCommands);
        }

        // All three conditions must hold: physical client, Better Combat loaded, and no mod with
        // id better_combat_reach_fix. If that mod is installed, this handler is never added.
        if (FMLEnvironment.dist == Dist.CLIENT
            && ModList.get().isLoaded("bettercombat")
            && !ModList.get().isLoaded("better_combat_reach_fix")) {
            modEventBus.addListener(BetterCombatReachFixCompat::onClientSetup);
        }

        // The client config is only built and registered on the physical client.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER,
            SuperiorTweaksConfig.CONFIG_SPEC, "superior_tweaks_server.toml");
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT,
                SuperiorTweaksClientConfig.CONFIG_SPEC, "superior_tweaks_client.toml");
        }
        // An instance is registered rather than the class, so Forge subscribes the non-static
        // annotated handler methods of SuperiorTweaksForgeEvents.
        MinecraftForge.EVENT_BUS.register(new SuperiorTweaksForgeEvents());

        LOGGER.info("Initialized {}", MOD_ID);
    }
}
