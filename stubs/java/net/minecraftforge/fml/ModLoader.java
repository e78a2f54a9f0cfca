// Stand-in host (Forge's mod loader), run inside the transforming class loader: builds the mods and their configs, and runs a server.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import dev.latvian.mods.kubejs.KubeJS;
import dev.latvian.mods.kubejs.script.ScriptType;
import mezz.jei.api.IModPlugin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    /**
     * The mods that have a stand-in under stubs/, present in every run unless a run drops them.
     */
    public static final Set<String> STAND_IN_MODS = Set.of("minecraft", "forge", "kubejs", "apotheosis", "bettercombat", "sanitydim", "curios", "yigd", "minecells");

    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final String JEI_PLUGIN_DESC = "Lmezz/jei/api/JeiPlugin;";

    private static Map<String, String> modClasses;
    private static List<String> subscriberClasses;
    private static List<String> jeiPluginClasses;
    private static Map<ResourceLocation, IModPlugin> jeiPlugins = Map.of();
    private static List<String> modIds = List.of();
    private static MinecraftServer server;
    private static CommandDispatcher<CommandSourceStack> commands;

    private ModLoader() {
    }

    /**
     * Boots every mod of mods.toml with gameDir as the game folder.
     */
    public static void boot(Path gameDir) {
        begin(gameDir);
        construct();
        loadConfigs();
        setup();
    }

    /**
     * Fresh buses, configs and mod list for a new boot; the returned ids may be changed until construct.
     */
    public static Set<String> begin(Path gameDir) {
        Bootstrap.m_135870_();
        FMLPaths.setup(gameDir);
        MinecraftForge.EVENT_BUS = new EventBus();
        FMLJavaModLoadingContext.clearBuses();
        ConfigTracker.INSTANCE.clear();
        modIds = readModIds();
        Set<String> present = new LinkedHashSet<>(STAND_IN_MODS);
        present.addAll(modIds);
        return ModList.of(present);
    }

    public static void construct() {
        scan();
        for (String modId : modsToBuild()) {
            String className = modClasses.get(modId);
            if (className == null) {
                throw new IllegalStateException("No @Mod class for mod id " + modId);
            }
            ModLoadingContext.get().setActiveModId(modId);
            try {
                Class.forName(className, true, ModLoader.class.getClassLoader()).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + modId, e);
            }
        }
        for (String className : subscriberClasses) {
            registerSubscriber(className);
        }
        jeiPlugins = new LinkedHashMap<>();
        if (ModList.get().isLoaded("jei")) {
            jeiPluginClasses.forEach(ModLoader::loadJeiPlugin);
        }
        if (ModList.get().isLoaded("kubejs")) {
            KubeJS.init();
        }
    }

    public static void loadConfigs() {
        ConfigTracker.INSTANCE.loadConfigs(FMLPaths.CONFIGDIR.get(), ModLoader::postToModBus);
    }

    /**
     * Re-reads every config file and posts ModConfigEvent.Reloading for each, as Forge's file watcher does
     * when a file changes.
     */
    public static void reloadConfigs() {
        ConfigTracker.INSTANCE.reloadConfigs(FMLPaths.CONFIGDIR.get(), ModLoader::postToModBus);
    }

    public static void setup() {
        for (String modId : modIds) {
            FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
            FMLJavaModLoadingContext.busOf(modId).post(clientSetup);
            clientSetup.runQueuedWork();
            FMLJavaModLoadingContext.busOf(modId).post(new EntityAttributeCreationEvent());
        }
    }

    /**
     * Starts a server as the game does: ServerStartingEvent, then the commands are registered.
     */
    public static MinecraftServer startServer() {
        server = new MinecraftServer();
        commands = new CommandDispatcher<>();
        // The server's scripts and data load before it starts.
        reloadData();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        return server;
    }

    /**
     * A data reload, as at server start and on /reload: the server scripts and KubeJS's data jsons anew, then the
     * registries' tags are bound and TagsUpdatedEvent is posted.
     */
    public static void reloadData() {
        Map<ResourceLocation, JsonElement> generated = Map.of();
        if (ModList.get().isLoaded("kubejs")) {
            KubeJS.loadScripts(ScriptType.SERVER);
            KubeJS.generateDataJsons();
            generated = KubeJS.dataJsons();
        }
        ReloadableServerResources.updateRegistryTags(generated);
    }

    /**
     * JEI's plugins, by uid, when a run lists jei.
     */
    public static Map<ResourceLocation, IModPlugin> jeiPlugins() {
        return jeiPlugins;
    }

    public static MinecraftServer server() {
        return server;
    }

    public static CommandDispatcher<CommandSourceStack> commands() {
        return commands;
    }

    /**
     * One server tick: START, the levels and their entities, END.
     */
    public static void tickServer() {
        server.runAllTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        server.tickChildren();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
    }

    public static void login(ServerPlayer player) {
        server.m_6846_().m_11314_().add(player);
        server.m_129783_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public static void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        server.m_6846_().m_11314_().remove(player);
    }

    /**
     * The client joins the server as the player with this profile: its level and local player are set.
     */
    public static void connectClient(GameProfile profile) {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = new ClientLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld")));
        minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, profile);
    }

    public static void disconnectClient() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        Minecraft.m_91087_().f_91074_ = null;
        Minecraft.m_91087_().f_91073_ = null;
    }

    /**
     * One client tick: START, then END.
     */
    public static void tickClient() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Respawns a dead player as the game's player list does: a new player for the same profile,
     * Clone posted for it, then it takes the old one's place in the overworld and the player list,
     * and PlayerRespawnEvent is posted.
     */
    public static ServerPlayer respawn(ServerPlayer old) {
        server.m_6846_().m_11314_().remove(old);
        if (!old.m_213877_()) {
            old.remove(Entity.RemovalReason.DISCARDED);
        }
        ServerPlayer player = new ServerPlayer(server.m_129783_(), old.m_36316_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        server.m_6846_().m_11314_().add(player);
        server.m_129783_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    public static void stopServer() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        server = null;
    }

    /**
     * The mods of mods.toml, then each stand-in mod with a @Mod class of its own that the run lists.
     */
    private static List<String> modsToBuild() {
        List<String> ids = new ArrayList<>(modIds);
        for (String modId : modClasses.keySet()) {
            if (!ids.contains(modId) && ModList.get().isLoaded(modId)) {
                ids.add(modId);
            }
        }
        return ids;
    }

    private static void postToModBus(net.minecraftforge.fml.event.config.ModConfigEvent event) {
        FMLJavaModLoadingContext.busOf(event.getConfig().getModId()).post(event);
    }

    // JEI's plugin finder: each @JeiPlugin class is built once and kept by its uid.
    private static void loadJeiPlugin(String className) {
        try {
            IModPlugin plugin = (IModPlugin) Class.forName(className, true, ModLoader.class.getClassLoader()).getConstructor().newInstance();
            jeiPlugins.put(plugin.getPluginUid(), plugin);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to load JEI plugin " + className, e);
        }
    }

    private static void registerSubscriber(String className) {
        try {
            Class<?> subscriber = Class.forName(className, true, ModLoader.class.getClassLoader());
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            String modId = annotation.modid();
            if (!Arrays.asList(annotation.value()).contains(FMLEnvironment.dist) || !ModList.get().isLoaded(modId)) {
                return;
            }
            (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.busOf(modId) : MinecraftForge.EVENT_BUS)
                .register(subscriber);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // The parent and the host loader share the class path, so each mods.toml is found twice; the set keeps one.
    private static List<String> readModIds() {
        Set<String> ids = new LinkedHashSet<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                try (InputStream in = url.openStream()) {
                    Config toml = new TomlParser().parse(in);
                    List<Config> mods = toml.get("mods");
                    for (Config mod : mods) {
                        ids.add(mod.get("modId"));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new ArrayList<>(ids);
    }

    // Finds @Mod, @Mod.EventBusSubscriber and @JeiPlugin classes in the class folders of the class path, once.
    private static synchronized void scan() {
        if (modClasses != null) {
            return;
        }
        Map<String, String> mods = new TreeMap<>();
        List<String> subscribers = new ArrayList<>();
        List<String> plugins = new ArrayList<>();
        for (URL url : ((URLClassLoader) ModLoader.class.getClassLoader()).getURLs()) {
            Path root;
            try {
                root = Path.of(url.toURI());
            } catch (URISyntaxException e) {
                continue;
            }
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(file -> file.toString().endsWith(".class")).forEach(file -> readAnnotations(file, mods, subscribers, plugins));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        modClasses = mods;
        subscriberClasses = subscribers;
        jeiPluginClasses = plugins;
    }

    private static void readAnnotations(Path file, Map<String, String> mods, List<String> subscribers, List<String> plugins) {
        try {
            ClassReader reader = new ClassReader(Files.readAllBytes(file));
            String className = reader.getClassName().replace('/', '.');
            reader.accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (SUBSCRIBER_DESC.equals(descriptor)) {
                        subscribers.add(className);
                    } else if (JEI_PLUGIN_DESC.equals(descriptor)) {
                        plugins.add(className);
                    } else if (MOD_DESC.equals(descriptor)) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String name, Object value) {
                                if ("value".equals(name)) {
                                    mods.put((String) value, className);
                                }
                            }
                        };
                    }
                    return null;
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
