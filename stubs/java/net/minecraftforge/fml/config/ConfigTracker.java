// Stand-in for Forge's config tracker (ConfigTracker): opens, corrects, saves and binds each registered config's TOML file.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<ModConfig, CommentedFileConfig> openFiles = new IdentityHashMap<>();

    public synchronized void trackConfig(ModConfig config) {
        configs.add(config);
    }

    public synchronized List<ModConfig> configs() {
        return List.copyOf(configs);
    }

    /** Closes every open file, unbinds the specs and forgets all tracked configs. */
    public synchronized void clear() {
        openFiles.values().forEach(CommentedFileConfig::close);
        openFiles.clear();
        for (ModConfig config : configs) {
            config.setConfigData(null);
        }
        configs.clear();
    }

    public void loadConfigs(Path configDir, Consumer<ModConfigEvent> poster) {
        // All tracked configs, whatever their type, load here from one folder; Forge loads server
        // configs per world, from its serverconfig folder, when a server starts.
        for (ModConfig config : configs()) {
            synchronized (this) {
                CommentedFileConfig old = openFiles.remove(config);
                if (old != null) {
                    old.close();
                }
                Path file = configDir.resolve(config.getFileName());
                CommentedFileConfig data = CommentedFileConfig.builder(file)
                        .sync().preserveInsertionOrder().writingMode(WritingMode.REPLACE).build();
                openFiles.put(config, data);
                readCorrectAndBind(config, data, file);
            }
            poster.accept(new ModConfigEvent.Loading(config));
        }
    }

    /** Forge's file watcher: re-reads each open config's file, then posts Reloading for it. */
    public void reloadConfigs(Path configDir, Consumer<ModConfigEvent> poster) {
        for (ModConfig config : configs()) {
            synchronized (this) {
                CommentedFileConfig data = openFiles.get(config);
                if (data == null) {
                    continue;
                }
                readCorrectAndBind(config, data, configDir.resolve(config.getFileName()));
            }
            poster.accept(new ModConfigEvent.Reloading(config));
        }
    }

    private static void readCorrectAndBind(ModConfig config, CommentedFileConfig data, Path file) {
        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not create config folder for " + file, e);
        }
        boolean existed = Files.exists(file);
        data.load();
        // Corrections are saved over the file with no backup; Forge logs a warning and backs the
        // file up first.
        if (config.getSpec().correct(data) || !existed) {
            data.save();
        }
        config.setConfigData(data);
    }
}
