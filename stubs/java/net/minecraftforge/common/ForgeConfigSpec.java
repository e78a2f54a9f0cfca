// Stand-in for Forge's config spec (ForgeConfigSpec), backed by night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import org.apache.commons.lang3.tuple.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    // Sections (comment may be null) and values, in definition order.
    private final Map<List<String>, String> sectionComments;
    private final List<ConfigValue<?>> values;
    private volatile CommentedConfig config;

    private ForgeConfigSpec(Map<List<String>, String> sectionComments, List<ConfigValue<?>> values) {
        this.sectionComments = sectionComments;
        this.values = values;
    }

    public boolean isLoaded() {
        return config != null;
    }

    /** Binds the loaded config (null unbinds); drops every cached value. */
    public void setConfig(CommentedConfig config) {
        // Binding only stores the config and drops caches here, whereas Forge's setConfig also
        // corrects a config that does not match the spec and saves it when it is a file config.
        this.config = config;
        for (ConfigValue<?> value : values) {
            value.clearCache();
        }
    }

    /** Fills in missing or rejected values with their defaults and writes the spec's comments. True when anything changed. */
    public boolean correct(CommentedConfig target) {
        // Returns only whether anything changed, whereas Forge's correct returns the number of
        // corrections it made.
        boolean changed = false;
        for (Map.Entry<List<String>, String> section : sectionComments.entrySet()) {
            List<String> path = section.getKey();
            if (!(target.get(path) instanceof Config)) {
                target.set(path, target.createSubConfig());
                changed = true;
            }
            changed |= applyComment(target, path, section.getValue());
        }
        // Keys that the spec does not define are left in place here, while Forge's correction
        // removes them.
        for (ConfigValue<?> value : values) {
            Object current = target.contains(value.path) ? target.get(value.path) : null;
            // A number outside its range is reset to its default here, where Forge clamps it to
            // the nearest bound of the range instead.
            if (current == null || !value.validator.test(current)) {
                target.set(value.path, value.defaultValue);
                changed = true;
            }
            changed |= applyComment(target, value.path, value.comment);
        }
        return changed;
    }

    private static boolean applyComment(CommentedConfig target, List<String> path, String comment) {
        if (comment == null || Objects.equals(target.getComment(path), comment)) {
            return false;
        }
        target.setComment(path, comment);
        return true;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final Map<List<String>, ConfigValue<?>> values = new LinkedHashMap<>();
        private String[] pendingComment;

        public Builder comment(String... comment) {
            this.pendingComment = comment;
            return this;
        }

        public Builder push(String name) {
            currentPath.addAll(Arrays.asList(name.split("\\.")));
            List<String> path = List.copyOf(currentPath);
            String comment = takeComment(null);
            if (comment != null || !sectionComments.containsKey(path)) {
                sectionComments.put(path, comment);
            }
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("pop() without a matching push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return register(new BooleanValue(pathOf(key), defaultValue, o -> o instanceof Boolean, takeComment(null)));
        }

        public <T> ConfigValue<T> define(String key, T defaultValue) {
            Objects.requireNonNull(defaultValue, "defaultValue");
            Class<?> type = defaultValue.getClass();
            return register(new ConfigValue<>(pathOf(key), defaultValue, o -> o != null && type.isInstance(o), takeComment(null)));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            Predicate<Object> inRange = o -> isIntegral(o) && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max;
            return register(new IntValue(pathOf(key), defaultValue, inRange, takeComment(range(min, max))));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            Predicate<Object> inRange = o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max;
            return register(new DoubleValue(pathOf(key), defaultValue, inRange, takeComment(range(min, max))));
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, build());
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(new LinkedHashMap<>(sectionComments), new ArrayList<>(values.values()));
            for (ConfigValue<?> value : values.values()) {
                value.spec = spec;
            }
            return spec;
        }

        private <V extends ConfigValue<?>> V register(V value) {
            if (values.containsKey(value.path)) {
                throw new IllegalArgumentException("Config value already defined: " + String.join(".", value.path));
            }
            values.put(value.path, value);
            return value;
        }

        private List<String> pathOf(String key) {
            List<String> path = new ArrayList<>(currentPath);
            path.addAll(Arrays.asList(key.split("\\.")));
            return List.copyOf(path);
        }

        private String takeComment(String extraLine) {
            List<String> lines = new ArrayList<>();
            if (pendingComment != null) {
                lines.addAll(Arrays.asList(pendingComment));
            }
            pendingComment = null;
            if (extraLine != null) {
                lines.add(extraLine);
            }
            return lines.isEmpty() ? null : String.join("\n", lines);
        }

        private static String range(Object min, Object max) {
            return "Range: " + min + " ~ " + max;
        }

        private static boolean isIntegral(Object o) {
            return o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte;
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        final Predicate<Object> validator;
        final String comment;
        ForgeConfigSpec spec;
        private volatile T cached;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.comment = comment;
        }

        /** The default until the spec has a loaded config, then the loaded value. */
        public T get() {
            // A value whose spec is not yet built quietly gives its default in this stub, while
            // Forge's ConfigValue refuses to be read before its spec is built.
            CommentedConfig loaded = spec == null ? null : spec.config;
            if (loaded == null) {
                return defaultValue;
            }
            T value = cached;
            if (value == null) {
                Object raw = loaded.get(path);
                value = raw == null ? defaultValue : convert(raw);
                cached = value;
            }
            return value;
        }

        public void set(T value) {
            CommentedConfig loaded = spec == null ? null : spec.config;
            if (loaded == null) {
                throw new IllegalStateException("Cannot set config value " + String.join(".", path) + " before the config is loaded");
            }
            loaded.set(path, value);
            cached = null;
        }

        public void clearCache() {
            cached = null;
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue, Predicate<Object> validator, String comment) {
            super(path, defaultValue, validator, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue, Predicate<Object> validator, String comment) {
            super(path, defaultValue, validator, comment);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue, Predicate<Object> validator, String comment) {
            super(path, defaultValue, validator, comment);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
