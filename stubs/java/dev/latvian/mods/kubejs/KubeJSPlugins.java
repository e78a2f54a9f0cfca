// Stand-in for KubeJS's plugin list, read from every kubejs.plugins.txt on the class path.
package dev.latvian.mods.kubejs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraftforge.fml.ModList;

public final class KubeJSPlugins {
    private static final List<KubeJSPlugin> LIST = new ArrayList<>();

    private KubeJSPlugins() {
    }

    /**
     * One plugin class per line, optionally followed by the mod ids it needs loaded; blank lines and # comments are skipped.
     */
    public static void load() {
        LIST.clear();
        ClassLoader loader = KubeJSPlugins.class.getClassLoader();
        // The parent and the host loader share the class path, so each file is found twice; the set keeps one of each line.
        Set<String> lines = new LinkedHashSet<>();
        try {
            for (URL url : Collections.list(loader.getResources("kubejs.plugins.txt"))) {
                try (InputStream in = url.openStream()) {
                    lines.addAll(new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().map(String::trim).toList());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String line : lines) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+");
            if (!Arrays.stream(parts, 1, parts.length).allMatch(ModList.get()::isLoaded)) {
                continue;
            }
            try {
                LIST.add((KubeJSPlugin) Class.forName(parts[0], true, loader).getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to load KubeJS plugin " + parts[0], e);
            }
        }
    }

    public static void forEachPlugin(Consumer<KubeJSPlugin> callback) {
        LIST.forEach(callback);
    }
}
