// Stand-in for KubeJS's plugin base: the hooks KubeJS calls on each plugin a mod names in its kubejs.plugins.txt.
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
