// Stand-in for KubeJS's event group: a named set of event handlers (SuperiorTweaksEvents.keyDown, ...).
package dev.latvian.mods.kubejs.event;

import dev.latvian.mods.kubejs.script.ScriptType;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class EventGroup {
    public final String name;
    private final Map<String, EventHandler> handlers = new LinkedHashMap<>();

    private EventGroup(String name) {
        this.name = name;
    }

    public static EventGroup of(String name) {
        return new EventGroup(name);
    }

    /** Makes the group reachable to scripts under its name. */
    public void register() {
        EventGroups.ALL.put(name, this);
    }

    public Map<String, EventHandler> getHandlers() {
        return handlers;
    }

    /**
     * The event type supplier is dropped here; KubeJS keeps it on the handler it creates.
     */
    public EventHandler startup(String name, Supplier<Class<? extends EventJS>> eventType) {
        return add(name, ScriptType.STARTUP);
    }

    public EventHandler server(String name, Supplier<Class<? extends EventJS>> eventType) {
        return add(name, ScriptType.SERVER);
    }

    private EventHandler add(String name, ScriptType scriptType) {
        if (handlers.containsKey(name)) {
            throw new IllegalArgumentException("Event handler '" + this.name + "." + name + "' already exists");
        }
        EventHandler handler = new EventHandler(this, name, scriptType);
        handlers.put(name, handler);
        return handler;
    }
}
