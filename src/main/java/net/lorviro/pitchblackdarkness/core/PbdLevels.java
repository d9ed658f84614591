package net.lorviro.pitchblackdarkness.core;

import net.lorviro.pitchblackdarkness.platform.PbdPlatform;

/**
 * The darkness level, 0 to 5 in halves, kept in the platform's config: the
 * one value that /pbd, the Sodium slider and the config screen all edit.
 */
public final class PbdLevels {

    private static PbdPlatform platform;

    private PbdLevels() {
    }

    /** Called once at start with the loader's config. */
    public static void init(PbdPlatform p) {
        platform = p;
    }

    public static PbdPlatform platform() {
        return platform;
    }

    public static float level() {
        return (float) platform.darknessLevel();
    }

    /** Rounds to the nearest half and keeps the level within 0 to 5. */
    public static void setLevel(double level) {
        // Doubling, rounding and halving snaps to halves: 2.2 gives 2.0, 2.3 gives 2.5. Clamping
        // follows, keeping the stored value within 0 to 5.
        platform.setDarknessLevel(Math.max(0, Math.min(5, Math.round(level * 2) / 2.0)));
    }
}
