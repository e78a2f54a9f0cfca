// Stand-in for KubeJS's event handler: one script event and the chains of listeners scripts registered on it.
package dev.latvian.mods.kubejs.event;

import dev.latvian.mods.kubejs.script.ScriptType;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EventHandler {
    private static final Logger LOGGER = LogManager.getLogger("KubeJS");

    public final EventGroup group;
    public final String name;
    public final ScriptType scriptType;
    private Extra extra;
    private boolean hasResult;
    /** Listeners registered without an extra id: they hear every post. */
    private EventHandlerContainer eventContainers;
    private final Map<Object, EventHandlerContainer> extraEventContainers = new LinkedHashMap<>();

    EventHandler(EventGroup group, String name, ScriptType scriptType) {
        this.group = group;
        this.name = name;
        this.scriptType = scriptType;
    }

    public EventHandler extra(Extra extra) {
        this.extra = extra;
        return this;
    }

    /** A listener's returned true/false/EventResult then ends the post with that result. */
    public EventHandler hasResult() {
        this.hasResult = true;
        return this;
    }

    /** What a script's {@code Group.name([extraId,] handler)} does; listeners run in registration order. */
    public synchronized void listen(ScriptType type, Object extraId, IEventHandler handler, String source, int line) {
        if (type != scriptType) {
            throw new IllegalArgumentException(group.name + "." + name + " is a " + scriptType + " event, not " + type);
        }
        Object key = null;
        if (extraId != null) {
            if (extra == null) {
                throw new IllegalArgumentException(group.name + "." + name + " takes no extra id");
            }
            key = extra.transform(extraId);
            if (key == null) {
                throw new IllegalArgumentException("Invalid extra id for " + group.name + "." + name + ": " + extraId);
            }
        }
        EventHandlerContainer container = new EventHandlerContainer(key, hasResult ? resultOf(handler) : handler, source, line);
        if (key == null) {
            eventContainers = append(eventContainers, container);
        } else {
            extraEventContainers.put(key, append(extraEventContainers.get(key), container));
        }
    }

    private static EventHandlerContainer append(EventHandlerContainer head, EventHandlerContainer container) {
        if (head == null) {
            return container;
        }
        EventHandlerContainer last = head;
        while (last.child != null) {
            last = last.child;
        }
        last.child = container;
        return head;
    }

    private static IEventHandler resultOf(IEventHandler handler) {
        return event -> {
            Object value = handler.onEvent(event);
            if (value instanceof Boolean bool) {
                throw (bool ? EventResult.Type.INTERRUPT_TRUE : EventResult.Type.INTERRUPT_FALSE).exit(bool);
            }
            if (value instanceof EventResult result && !result.pass()) {
                throw new EventExit(result);
            }
            return value;
        };
    }

    /** Drops every listener (scripts are reloaded). */
    public synchronized void clear() {
        eventContainers = null;
        extraEventContainers.clear();
    }

    public boolean hasListeners() {
        return eventContainers != null || !extraEventContainers.isEmpty();
    }

    /** Listeners filed under this extra id, or listeners without one (they hear every post). */
    public boolean hasListeners(Object extraId) {
        return eventContainers != null || extraChain(extraId) != null;
    }

    private EventHandlerContainer extraChain(Object extraId) {
        Object key = extra == null ? null : extra.transform(extraId);
        return key == null ? null : extraEventContainers.get(key);
    }

    public EventResult post(ScriptType type, EventJS event) {
        return post(type, null, event);
    }

    /** Runs the listeners for this extra id, then those without one; the first exit ends the post. */
    public EventResult post(ScriptType type, Object extraId, EventJS event) {
        if (type != scriptType) {
            return EventResult.PASS;
        }
        EventExceptionHandler exceptionHandler = type.exceptionHandler;
        EventHandlerContainer extraContainers = extraChain(extraId);
        EventHandlerContainer containers = eventContainers;
        try {
            if (extraContainers != null) {
                EventResult result = extraContainers.handle(event, exceptionHandler);
                if (!result.pass()) {
                    return result;
                }
            }
            if (containers != null) {
                return containers.handle(event, exceptionHandler);
            }
        } catch (EventExit exit) {
            if (exit.result.type() == EventResult.Type.ERROR) {
                LOGGER.error("Error in {}.{}", group.name, name, exit.getCause());
            }
            return exit.result;
        }
        return EventResult.PASS;
    }
}
