/*
 * Defines five client settings on one ModConfigSpec builder and exposes them as the PbdPlatform
 * that PbdLevels and PbdState read. Each getter reads the live config value, and each setter
 * stores the new value and then saves the spec, so a change made through /pbd, the Sodium page or
 * the config screen reaches the toml file at once.
 */
package net.lorviro.pitchblackdarkness.neoforge;

import net.neoforged.neoforge.common.ModConfigSpec;
import net.lorviro.pitchblackdarkness.platform.PbdPlatform;

/** The CLIENT config, saved on each change, and the platform over it. */
public final class PbdNeoForgeConfig implements PbdPlatform {

    /**
     * Static fields initialise in textual order, so every define below runs before SPEC calls
     * build(); moving SPEC above them would build a spec without these values.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The range check is why the config screen rejects 9, while PbdLevels.setLevel clamps and
     * rounds before calling setDarknessLevel.
     */
    private static final ModConfigSpec.ConfigValue<Double> DARKNESS_LEVEL =
            BUILDER.defineInRange("darknessLevel", 3.0, 0.0, 5.0);
    private static final ModConfigSpec.ConfigValue<Boolean> MOON_MATTERS =
            BUILDER.define("moonMatters", true);
    private static final ModConfigSpec.ConfigValue<Boolean> AFFECT_NETHER =
            BUILDER.define("affectNether", false);
    private static final ModConfigSpec.ConfigValue<Boolean> AFFECT_END =
            BUILDER.define("affectEnd", false);
    private static final ModConfigSpec.ConfigValue<Boolean> AUTO_DARKEN_SHADERS =
            BUILDER.define("autoDarkenShaders", true);

    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * The single platform object handed to Pbd.init; the private constructor below stops other
     * copies.
     */
    public static final PbdNeoForgeConfig INSTANCE = new PbdNeoForgeConfig();

    private PbdNeoForgeConfig() {
    }

    @Override
    public double darknessLevel() {
        return DARKNESS_LEVEL.get();
    }

    @Override
    public void setDarknessLevel(double v) {
        DARKNESS_LEVEL.set(v);
        // Saving after set writes the new value to pitchblackdarkness-client.toml, which the game
        // test reads back as "darknessLevel = 2.0".
        SPEC.save();
    }

    @Override
    public boolean moonMatters() {
        return MOON_MATTERS.get();
    }

    @Override
    public void setMoonMatters(boolean v) {
        MOON_MATTERS.set(v);
        SPEC.save();
    }

    @Override
    public boolean affectNether() {
        return AFFECT_NETHER.get();
    }

    @Override
    public void setAffectNether(boolean v) {
        AFFECT_NETHER.set(v);
        SPEC.save();
    }

    @Override
    public boolean affectEnd() {
        return AFFECT_END.get();
    }

    @Override
    public void setAffectEnd(boolean v) {
        AFFECT_END.set(v);
        SPEC.save();
    }

    @Override
    public boolean autoDarkenShaders() {
        return AUTO_DARKEN_SHADERS.get();
    }

    @Override
    public void setAutoDarkenShaders(boolean v) {
        AUTO_DARKEN_SHADERS.set(v);
        SPEC.save();
    }
}
