// Stand-in for KubeJS's plugin base class: the hooks KubeJS calls on each plugin it loads.
package dev.latvian.mods.kubejs;

import dev.latvian.mods.kubejs.generator.DataJsonGenerator;
import dev.latvian.mods.kubejs.script.BindingsEvent;

public class KubeJSPlugin {
    public void registerEvents() {
    }

    public void registerBindings(BindingsEvent event) {
    }

    public void generateDataJsons(DataJsonGenerator generator) {
    }
}
