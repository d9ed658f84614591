// Stand-in for NeoForge's config spec: checked values, saved as "name = value" lines.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class ModConfigSpec {
    public final Map<String, ConfigValue<?>> values;
    private Path file;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Reads plain "name = value" lines, not TOML as NeoForge does. A missing file is first written
     * out with the defaults.
     */
    public void load(Path file) {
        this.file = file;
        if (!Files.exists(file)) {
            save();
        }
        try {
            for (String line : Files.readAllLines(file)) {
                String[] pair = line.split(" = ");
                values.get(pair[0]).setText(pair[1]);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        StringBuilder text = new StringBuilder();
        values.forEach((name, value) -> text.append(name).append(" = ").append(value.get()).append('\n'));
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static final class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /**
         * Returns a plain ConfigValue here, where NeoForge returns a DoubleValue.
         */
        public ConfigValue<Double> defineInRange(String path, double def, double min, double max) {
            return define(path, def, v -> v instanceof Double d && d >= min && d <= max);
        }

        /**
         * NeoForge returns a BooleanValue here.
         */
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

        @SuppressWarnings("unchecked")
        public boolean setText(String text) {
            Object parsed = value instanceof Boolean ? Boolean.valueOf(text) : Double.valueOf(text);
            if (!test.test(parsed)) {
                return false;
            }
            value = (T) parsed;
            return true;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }
}
