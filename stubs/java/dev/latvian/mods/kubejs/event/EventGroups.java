// Stand-in for KubeJS's registered event groups, by the name scripts use.
package dev.latvian.mods.kubejs.event;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EventGroups {
    public static final Map<String, EventGroup> ALL = new LinkedHashMap<>();

    private EventGroups() {
    }
}
