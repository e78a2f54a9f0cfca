// Stand-in for KubeJS's registry of event groups, by the global name scripts use.
package dev.latvian.mods.kubejs.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventGroups {
    public static final Map<String, EventGroup> ALL = new ConcurrentHashMap<>();

    private EventGroups() {
    }
}
