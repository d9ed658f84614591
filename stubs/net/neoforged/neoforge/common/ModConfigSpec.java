// Stand-in for NeoForge's config spec: checked values held in memory (no file).
package net.neoforged.neoforge.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class ModConfigSpec {
    public final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    public static final class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        public ConfigValue<Double> defineInRange(String path, double def, double min, double max) {
            return define(path, def, v -> v instanceof Double d && d >= min && d <= max);
        }

        public ConfigValue<Boolean> define(String path, boolean def) {
            return define(path, def, v -> v instanceof Boolean);
        }

        private <T> ConfigValue<T> define(String path, T def, Predicate<Object> test) {
            ConfigValue<T> value = new ConfigValue<>(def, test);
            values.put(path, value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static final class ConfigValue<T> {
        private final Predicate<Object> test;
        private T value;

        ConfigValue(T def, Predicate<Object> test) {
            this.value = def;
            this.test = test;
        }

        public boolean test(Object candidate) {
            return test.test(candidate);
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }
}
