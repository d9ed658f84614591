package net.lorviro.pitchblackdarkness;

import net.lorviro.pitchblackdarkness.core.PbdLevels;
import net.lorviro.pitchblackdarkness.platform.PbdPlatform;

/** Loader-independent start: hands the loader's config to the core. */
public final class Pbd {

    private Pbd() {
    }

    /**
     * Must run before anything reads the level; until then PbdLevels has no platform.
     */
    public static void init(PbdPlatform platform) {
        PbdLevels.init(platform);
    }
}
