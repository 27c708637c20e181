// Stand-in for Forge 1.20.1 (not the real loader): only the members this mod calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.CommentedConfig;

/**
 * The values a mod declares, with their defaults, ranges and comments. The loader binds a loaded
 * config file to it; until then no value can be read.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /** Puts every missing, mistyped or out-of-range value back to its default; returns how many. */
    public int correct(CommentedConfig target) {
        int fixed = 0;
        sectionComments.forEach(target::setComment);
        for (ConfigValue<?> v : values) {
            Object raw = target.get(v.path);
            if (!v.accepts(raw)) {
                target.set(v.path, v.defaultValue);
                fixed++;
            }
            target.setComment(v.path, v.comment);
        }
        return fixed;
    }

    /**
     * Stores the config as given, unlike Forge, whose setConfig also checks it against the spec
     * and corrects it, so here correct() must run first for get() to see valid values.
     */
    public void setConfig(CommentedConfig config) { this.config = config; }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String section) {
            currentPath.add(section);
            if (comment != null) sectionComments.put(List.copyOf(currentPath), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(key), comment, defaultValue, min, max));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(path(key), comment, defaultValue, min, max));
        }

        private List<String> path(String key) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(key);
            return List.copyOf(path);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) throw new IllegalStateException("Unbalanced push/pop: " + currentPath);
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public abstract static class ConfigValue<T> {
        final List<String> path;
        final String comment;
        final T defaultValue;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, String comment, T defaultValue) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
        }

        abstract boolean accepts(Object raw);

        abstract T convert(Object raw);

        public T get() {
            if (spec == null || spec.config == null)
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return convert(spec.config.get(path));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(List<String> path, String comment, double def, double min, double max) {
            super(path, " " + comment + "\n Range: " + min + " ~ " + max, def);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(Object raw) { return raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max; }

        @Override
        Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(List<String> path, String comment, int def, int min, int max) {
            super(path, " " + comment + "\n Range: " + min + " ~ " + max, def);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(Object raw) {
            return (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max;
        }

        @Override
        Integer convert(Object raw) { return ((Number) raw).intValue(); }
    }
}
