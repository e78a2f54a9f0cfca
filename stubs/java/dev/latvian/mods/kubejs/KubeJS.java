// Stand-in for KubeJS's mod: loads the plugins, registers their events, loads each script type's bindings and builds the data jsons.
package dev.latvian.mods.kubejs;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventGroups;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.generator.DataJsonGenerator;
import dev.latvian.mods.kubejs.script.BindingsEvent;
import dev.latvian.mods.kubejs.script.ScriptType;

import com.google.gson.JsonElement;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class KubeJS {
    private static final Map<ScriptType, BindingsEvent> BINDINGS = new EnumMap<>(ScriptType.class);
    private static DataJsonGenerator dataJsons = new DataJsonGenerator();

    private KubeJS() {
    }

    /**
     * At mod construction: plugins, their event groups, then the startup and client scripts.
     */
    public static void init() {
        KubeJSPlugins.load();
        EventGroups.ALL.clear();
        BINDINGS.clear();
        KubeJSPlugins.forEachPlugin(KubeJSPlugin::registerEvents);
        loadScripts(ScriptType.STARTUP);
        loadScripts(ScriptType.CLIENT);
    }

    /**
     * A (re)load of one script type: its listeners are dropped and the plugins bind their objects anew.
     */
    public static void loadScripts(ScriptType type) {
        for (EventGroup group : EventGroups.ALL.values()) {
            for (EventHandler handler : group.getHandlers().values()) {
                if (handler.scriptType == type) {
                    handler.clear();
                }
            }
        }
        BindingsEvent event = new BindingsEvent();
        KubeJSPlugins.forEachPlugin(plugin -> plugin.registerBindings(event));
        BINDINGS.put(type, event);
    }

    /**
     * When the server's data is built: the plugins write their generated data jsons.
     */
    public static void generateDataJsons() {
        DataJsonGenerator generator = new DataJsonGenerator();
        KubeJSPlugins.forEachPlugin(plugin -> plugin.generateDataJsons(generator));
        dataJsons = generator;
    }

    /**
     * The data jsons of the last generation, by id, as the server's data sees them.
     */
    public static Map<ResourceLocation, JsonElement> dataJsons() {
        return dataJsons.get();
    }

    /**
     * What a script of this type sees as its global names; null before that type's scripts loaded.
     */
    public static BindingsEvent bindings(ScriptType type) {
        return BINDINGS.get(type);
    }
}
