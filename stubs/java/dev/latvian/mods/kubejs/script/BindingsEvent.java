// Stand-in for KubeJS's bindings event: the names plugins give objects and classes in a script type's scope.
package dev.latvian.mods.kubejs.script;

import java.util.LinkedHashMap;
import java.util.Map;

public class BindingsEvent {
    private final Map<String, Object> bindings = new LinkedHashMap<>();

    public void add(String name, Object value) {
        bindings.put(name, value);
    }

    /**
     * What a script reaches under that global name (a class stands for its static members); null if unbound.
     */
    public Object get(String name) {
        return bindings.get(name);
    }
}
