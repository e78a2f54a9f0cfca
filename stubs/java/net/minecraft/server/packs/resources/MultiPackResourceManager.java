// Stand-in for Minecraft's resource manager over packs: here the class folders of the class path are the packs.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class MultiPackResourceManager implements ResourceManager {
    private final String type;

    public MultiPackResourceManager(String type) {
        this.type = type;
    }

    // Every <type>/<namespace>/<path>/... file under a class folder, keyed namespace:path/...
    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (URL url : ((URLClassLoader) MultiPackResourceManager.class.getClassLoader()).getURLs()) {
            Path root;
            try {
                root = Path.of(url.toURI()).resolve(type);
            } catch (URISyntaxException e) {
                continue;
            }
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path namespace : namespaces.toList()) {
                    Path folder = namespace.resolve(path);
                    if (!Files.isDirectory(folder)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(folder)) {
                        files.filter(Files::isRegularFile).forEach(file -> {
                            ResourceLocation id = new ResourceLocation(namespace.getFileName().toString(),
                                namespace.relativize(file).toString().replace('\\', '/'));
                            if (filter.test(id)) {
                                // putIfAbsent keeps the file from the first class folder that has
                                // the id, while Minecraft's manager lets a later pack override an
                                // earlier one.
                                found.putIfAbsent(id, new Resource(file));
                            }
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
