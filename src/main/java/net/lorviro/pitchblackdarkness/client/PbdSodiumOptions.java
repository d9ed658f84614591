/*
 * Builds a Pitch Black Darkness page for Sodium's options screen, with every option reading and
 * writing live mod state rather than Sodium's own storage. registerConfigLate adds an integer
 * darkness slider bound to PbdLevels, three boolean toggles built by toggle that edit the shared
 * PbdPlatform, and a shader option bound to PbdShaderPacks. Each option gets an empty storage
 * handler, so nothing further runs when Sodium stores options.
 */
package net.lorviro.pitchblackdarkness.client;

import java.util.Locale;
import java.util.function.Supplier;

import net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint;
import net.caffeinemc.mods.sodium.api.config.ConfigEntryPointForge;
import net.caffeinemc.mods.sodium.api.config.ConfigState;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionPageBuilder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.lorviro.pitchblackdarkness.core.PbdCommands;
import net.lorviro.pitchblackdarkness.core.PbdLevels;
import net.lorviro.pitchblackdarkness.core.PbdShaderPacks;
import net.lorviro.pitchblackdarkness.platform.PbdPlatform;

/**
 * Optional-mod integration: a PBD options page inside Sodium's options
 * screen.
 *
 * <p>The darkness level option is bound straight to {@link PbdLevels}, so
 * every other way of changing the level edits the same value.
 *
 * @see net.lorviro.pitchblackdarkness.core.PbdShaderPacks for the Iris integration
 */
@ConfigEntryPointForge("pitchblackdarkness")
public final class PbdSodiumOptions implements ConfigEntryPoint {
    /**
     * Prefix for translation keys: an option's name key is KEY plus its name, and its tooltip key
     * adds ".tooltip".
     */
    private static final String KEY = "pitchblackdarkness.configuration.";

    /**
     * Darkness is quantized to halves, matching Sodium's integer-only slider:
     * stored internal value = display value * 2.
     */
    private static final int HALF_STEPS = 2;

    @Override
    public void registerConfigLate(ConfigBuilder builder) {
        OptionPageBuilder page = builder.createOptionPage()
                .setName(Component.translatable(KEY + "page"));

        // Slider range 0 to 10 in steps of 1 maps to levels 0 to 5 in halves: slider 7 sets level
        // 3.5 and shows describe(3.5), and the default 6 is level 3. The getter rounds, so a level
        // of 3.3 set elsewhere reads back as 7 (3.3 * 2 = 6.6).
        page.addOption(builder.createIntegerOption(id("darkness_level"))
                .setName(Component.translatable(KEY + "darknessLevel"))
                .setTooltip(Component.translatable(KEY + "darknessLevel.tooltip"))
                .setRange(0, 5 * HALF_STEPS, 1)
                .setValueFormatter(v -> Component.literal(
                        PbdCommands.describe(v / (float) HALF_STEPS)))
                .setDefaultValue(3 * HALF_STEPS)
                .setBinding(
                        v -> PbdLevels.setLevel(v / (double) HALF_STEPS),
                        // Live read, so changes made elsewhere show up
                        // while the screen is open.
                        () -> Math.round(PbdLevels.level() * HALF_STEPS))
                .setStorageHandler(() -> { }));

        // Each getter fetches PbdLevels.platform() on every read, the same object the setter
        // edits, so the toggles stay current.
        page.addOption(toggle(builder, "moonMatters", true,
                PbdPlatform::setMoonMatters, () -> PbdLevels.platform().moonMatters()));
        page.addOption(toggle(builder, "affectNether", false,
                PbdPlatform::setAffectNether, () -> PbdLevels.platform().affectNether()));
        page.addOption(toggle(builder, "affectEnd", false,
                PbdPlatform::setAffectEnd, () -> PbdLevels.platform().affectEnd()));

        // Shader integration, only enabled when Iris is present.
        page.addOption(shaderSettings(builder));

        builder.registerOwnModOptions().addPage(page);
    }

    private static OptionBuilder shaderSettings(ConfigBuilder builder) {
        String key = KEY + "autoDarkenShaders";
        // Enabled only when PbdShaderPacks.irisPresent() is true. Its setter, setAutoEnabled,
        // rewrites or restores the active pack's settings file at once and clears the record of
        // packs already auto-applied.
        return builder.createBooleanOption(id("shader_settings"))
                .setName(Component.translatable(key))
                .setTooltip(Component.translatable(key + ".tooltip"))
                .setDefaultValue(true)
                .setEnabledProvider(state -> PbdShaderPacks.irisPresent(),
                        ConfigState.UPDATE_ON_REBUILD)
                .setBinding(PbdShaderPacks::setAutoEnabled, PbdShaderPacks::autoEnabled)
                .setStorageHandler(() -> { });
    }

    private static OptionBuilder toggle(ConfigBuilder builder, String name,
                                        boolean def, BooleanSetter setter,
                                        Supplier<Boolean> getter) {
        String key = KEY + name;
        // The id path is the lowercased name ("moonMatters" becomes "moonmatters"), while the
        // translation key keeps the original case.
        return builder.createBooleanOption(id(name.toLowerCase(Locale.ROOT)))
                .setName(Component.translatable(key))
                .setTooltip(Component.translatable(key + ".tooltip"))
                .setDefaultValue(def)
                .setBinding(enabled -> {
                    setter.set(PbdLevels.platform(), enabled);
                    // Runs after the setter, so the refresh sees the new value.
                    PbdState.refresh();
                }, getter)
                .setStorageHandler(() -> { });
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("pitchblackdarkness", path);
    }

    /**
     * Takes the platform as the first argument and a primitive boolean, so method references such
     * as PbdPlatform::setMoonMatters fit directly.
     */
    @FunctionalInterface
    private interface BooleanSetter {
        void set(PbdPlatform platform, boolean enabled);
    }
}
