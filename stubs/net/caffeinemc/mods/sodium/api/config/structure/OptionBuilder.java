// Stand-in for Sodium's option builders; the screen shows toString(), Apply is set().
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.caffeinemc.mods.sodium.api.config.ConfigState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class OptionBuilder<V> {
    private static final ConfigState STATE = new ConfigState() { };
    public final Identifier id;
    private Component name;
    private Function<V, Component> formatter = v -> Component.literal(String.valueOf(v));
    private Consumer<V> setter;
    private Supplier<V> getter;
    private Runnable storage;
    private Predicate<ConfigState> enabled = state -> true;

    OptionBuilder(Identifier id) {
        this.id = id;
    }

    public OptionBuilder<V> setName(Component name) {
        this.name = name;
        return this;
    }

    /**
     * The tooltip is dropped here; Sodium shows it when the option is hovered.
     */
    public OptionBuilder<V> setTooltip(Component tooltip) {
        return this;
    }

    /**
     * The range is ignored, so set() accepts any integer, while Sodium's slider offers only values
     * within the range, in steps.
     */
    public OptionBuilder<V> setRange(int min, int max, int step) {
        return this;
    }

    public OptionBuilder<V> setValueFormatter(Function<V, Component> formatter) {
        this.formatter = formatter;
        return this;
    }

    public OptionBuilder<V> setDefaultValue(V value) {
        return this;
    }

    public OptionBuilder<V> setBinding(Consumer<V> setter, Supplier<V> getter) {
        this.setter = setter;
        this.getter = getter;
        return this;
    }

    public OptionBuilder<V> setStorageHandler(Runnable storage) {
        this.storage = storage;
        return this;
    }

    public OptionBuilder<V> setEnabledProvider(Predicate<ConfigState> enabled, Identifier... dependencies) {
        this.enabled = enabled;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void set(String text) {
        setter.accept((V) (getter.get() instanceof Boolean ? Boolean.valueOf(text) : Integer.valueOf(text)));
        storage.run();
    }

    @Override
    public String toString() {
        return id.path() + " | " + name.getString() + " = " + formatter.apply(getter.get()).getString()
                + (enabled.test(STATE) ? "" : " (disabled)");
    }
}
