// Stand-in for Sodium's config builder: keeps the pages a mod registers.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class ConfigBuilder {
    public final List<OptionPageBuilder> pages = new ArrayList<>();

    public OptionPageBuilder createOptionPage() {
        return new OptionPageBuilder();
    }

    public OptionBuilder<Integer> createIntegerOption(Identifier id) {
        return new OptionBuilder<>(id);
    }

    public OptionBuilder<Boolean> createBooleanOption(Identifier id) {
        return new OptionBuilder<>(id);
    }

    public ConfigBuilder registerOwnModOptions() {
        return this;
    }

    public ConfigBuilder addPage(OptionPageBuilder page) {
        pages.add(page);
        return this;
    }
}
