// Stand-in for Sodium's option page builder.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class OptionPageBuilder {
    public Component name;
    public final List<OptionBuilder<?>> options = new ArrayList<>();

    public OptionPageBuilder setName(Component name) {
        this.name = name;
        return this;
    }

    public OptionPageBuilder addOption(OptionBuilder<?> option) {
        options.add(option);
        return this;
    }
}
