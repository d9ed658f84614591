// Stand-in for NeoForge's config screen: shows and sets the mod's CLIENT values.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final String keys;
    private final ModConfigSpec spec;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.translatable(mod.getModId() + ".configuration.title"));
        keys = mod.getModId() + ".configuration.";
        spec = mod.getConfig(ModConfig.Type.CLIENT);
    }

    /**
     * Prints the title and values to standard output, where NeoForge's screen draws widgets
     * instead.
     */
    public void render() {
        System.out.println("== " + title.getString());
        spec.values.forEach((name, value) -> System.out.println(name + " | "
                + Component.translatable(keys + name).getString() + " = " + value.get()));
    }

    public void set(String name, String text) {
        if (spec.values.get(name).setText(text)) {
            spec.save();
        } else {
            System.out.println(name + ": " + text + " is not allowed");
        }
    }
}
