package net.lorviro.pitchblackdarkness.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;
import net.lorviro.pitchblackdarkness.core.PbdLevels;
import net.lorviro.pitchblackdarkness.platform.PbdPlatform;

/**
 * The factor by which the lightmap's night and cave light is scaled: 1 leaves
 * it alone, 0 is pitch black.
 *
 * <p>The toggles and the client world are re-read by {@link #refresh()},
 * after each toggle and each client tick; the level is read live, since the
 * Sodium slider calls no refresh.
 */
public final class PbdState {

    /** Whether the current dimension is darkened at all. */
    private static boolean darkened;

    /** Share of the darkness the moon takes back: 0 at new moon, 1/2 at full. */
    private static float moonLift;

    private PbdState() {
    }

    public static void refresh() {
        PbdPlatform platform = PbdLevels.platform();
        Level level = Minecraft.getInstance().level;
        // No world: the factor stays 1. moonLift keeps its last value, unused while darkened is
        // false.
        if (level == null) {
            darkened = false;
            return;
        }
        var dimension = level.dimension();
        darkened = dimension.equals(Level.NETHER) ? platform.affectNether()
                : dimension.equals(Level.END) ? platform.affectEnd()
                : true;
        moonLift = platform.moonMatters() ? level.getMoonBrightness() / 2 : 0;
    }

    public static float factor() {
        // Example: level 3 under a full moon (lift 1/2) gives 1 - 3/5 * 1/2 = 0.7; level 5 at new
        // moon gives 0.
        return darkened ? 1 - PbdLevels.level() / 5 * (1 - moonLift) : 1;
    }
}
