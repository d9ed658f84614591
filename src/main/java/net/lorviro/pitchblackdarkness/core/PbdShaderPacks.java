package net.lorviro.pitchblackdarkness.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Shader pack integration: recognize the active shader pack and set that
 * pack's OWN darkness options to very dark night settings.
 *
 * <p>The file written is the active pack's {@code shaderpacks/<pack>.txt}
 * settings file. Every write is preceded by a backup of the original (first
 * time only), the original is restorable with {@code /pbd shaders restore},
 * and unknown packs are never touched.
 *
 * <p>PBD does NOT darken a pack without a known profile - then the pack's
 * own min-light / night brightness is what governs it, so that is where to
 * look.
 */
public final class PbdShaderPacks {

    /** One known shader pack: name recognition plus the option values. */
    public record Profile(String prefix, String label, Map<String, String> settings) {
    }

    /**
     * The known presets, keyed by the Iris pack name prefix
     * (case-insensitive); the first matching prefix wins.
     */
    private static final List<Profile> PROFILES = List.of(
            new Profile("bsl", "BSL", settings(
                    "MINLIGHT_I", "0.00",   // cave floor: zero the minimum light
                    "LIGHT_NI", "0.05",     // night world brightness
                    "AMBIENT_NI", "0.05")), // night ambient brightness
            new Profile("complementary", "Complementary", settings(
                    "CAVE_LIGHTING", "0",   // flat cave ground fill
                    "LIGHT_NIGHT_I", "0.20",
                    "ATM_NIGHT_I", "0.10",
                    "MOON_PHASE_PARTIAL", "0.35",
                    "MOON_PHASE_DARK", "0.01")),
            new Profile("bliss", "Bliss", settings(
                    "MIN_LIGHT_AMOUNT", "0.0",      // no cave/night floor
                    "moon_illuminance", "10.0")),
            new Profile("photon", "Photon", settings(
                    "CAVE_LIGHTING_I", "0.00",
                    "MOON_I", "0.05")),
            new Profile("hysteria", "Hysteria", settings(
                    "CAVE_LIGHTING_I", "0.00",
                    "MOON_I", "0.05")),
            new Profile("makeup", "MakeUp Ultra Fast", settings(
                    "AVOID_DARK_LEVEL", "0.000",
                    "NIGHT_BRIGHT", "0.15"))
    );

    /** Marker in a backup whose pack had no settings file to restore from. */
    private static final String NO_ORIGINAL_MARKER = "#pbd-no-original";

    /** Suffix of the one-shot backup so it never shadows the pack file. */
    private static final String BACKUP_SUFFIX = ".pbd-backup";

    /** Iris API classes to try for reloading, newest package first. */
    private static final String[] IRIS_API_CLASSES = {
            "net.irisshaders.iris.api.v0.IrisApi",
            "net.coderbot.iris.api.v0.IrisApi"
    };

    /** Set by {@link #init}: the Minecraft game directory. */
    private static Path gameDir;

    /** Re-detect at most this often. */
    private static final long CACHE_MS = 1000;

    /** The cached {@link #detect} result, invalidated on every write. */
    private static Detection cached;
    private static long cachedAt;

    /** Auto-apply checks every 100 ticks, not every tick. */
    private static final int AUTO_INTERVAL_TICKS = 100;

    private static int autoCountdown = AUTO_INTERVAL_TICKS;

    /**
     * Packs already auto-applied this run, so a user who customizes the
     * darkened values back gets left alone instead of re-darkened every few
     * seconds. Toggling auto mode clears it.
     */
    private static final Set<String> autoHandled = new HashSet<>();

    /** Set once the Iris API class is seen; skips the config file check. */
    private static boolean irisClassFound;

    private PbdShaderPacks() {
    }

    /** Called with the game directory before the integration is used. */
    public static void init(Path gameDirectory) {
        gameDir = gameDirectory;
        // Re-init drops the per-run auto state and the cache, which belong to the previous
        // directory.
        autoHandled.clear();
        invalidate();
    }

    // ---- status -------------------------------------------------------

    /** Human-readable state of the active pack, for /pbd shaders. */
    public static String status() {
        Detection d = detect();
        if (d.error != null) {
            return d.error;
        }
        StringBuilder sb = new StringBuilder("PBD shaders: '")
                .append(d.packName).append("'");
        if (!d.enabled) {
            sb.append(" (currently disabled in Iris)");
        }
        if (d.profile == null) {
            return sb.append(" — no PBD profile for this pack. Darkness under"
                    + " shaders is decided by the pack: look for min-light"
                    + " / night brightness in its own settings.").toString();
        }
        sb.append(" — profile: ").append(d.profile.label());
        if (!autoEnabled()) {
            sb.append(" (auto-darkening is OFF)");
        }
        // A backup whose values no longer all match means apply ran before but some profile values
        // have since changed.
        if (d.fullyApplied) {
            sb.append(", applied. /pbd shaders restore to undo.");
        } else if (Files.exists(backupPath(d))) {
            sb.append(", PARTIALLY applied (some values differ)."
                    + " /pbd shaders apply to reapply, /pbd shaders restore"
                    + " to undo.");
        } else {
            sb.append(", not applied. /pbd shaders apply writes dark-night"
                    + " settings (a backup is kept).");
        }
        return sb.toString();
    }

    // ---- apply / restore ----------------------------------------------

    /** Apply the active pack's dark profile, backing up the original once. */
    public static String apply() {
        // Invalidated even on early returns, so the next cached read sees the file just written.
        try {
            return applyProfile();
        } finally {
            invalidate();
        }
    }

    private static String applyProfile() {
        Detection d = detect();
        if (d.error != null) {
            return d.error;
        }
        if (d.profile == null) {
            return "PBD: no profile for '" + d.packName + "' — I don't know"
                    + " this pack's options, so I won't guess. Look for"
                    + " min-light / night brightness in its settings.";
        }
        // An already dark pack is left alone: no second write and no reload.
        if (d.fullyApplied) {
            return "PBD: '" + d.packName + "' already has the PBD dark"
                    + " settings. /pbd shaders restore to undo.";
        }
        Path txt = settingsPath(d);
        Path backup = backupPath(d);
        try {
            // The backup is made only once, so a later apply over partly edited values never
            // replaces the true original with darkened ones.
            if (!Files.exists(backup)) {
                if (Files.exists(txt)) {
                    Files.copy(txt, backup, StandardCopyOption.COPY_ATTRIBUTES);
                } else {
                    // With no original file, the marker tells restore to delete the file that
                    // apply is about to create.
                    Files.writeString(backup, NO_ORIGINAL_MARKER
                            + System.lineSeparator());
                }
            }
            // Profile values overwrite only their own keys and other options in the file are kept.
            // Store rewrites the file without its original comments or order; restore uses the
            // byte-for-byte backup instead.
            d.profile.settings().forEach(d.settings::setProperty);
            try (OutputStream out = Files.newOutputStream(txt)) {
                d.settings.store(out, "PBD dark settings applied - /pbd shaders restore to undo");
            }
        } catch (IOException e) {
            // A failure here may come after the backup was written; the backup stays, so restore
            // still works.
            return "PBD: couldn't write shader settings: " + e.getMessage();
        }
        String base = "PBD: dark settings applied to '" + d.packName + "' ("
                + d.profile.settings().size() + " options, backup saved). ";
        // No reload while disabled, because the reload call would also switch shaders on.
        if (!d.enabled) {
            return base + "Shaders are disabled right now; they'll pick this"
                    + " up when enabled.";
        }
        return base + (reloadShaders()
                ? "Shaders reloaded."
                : "Reload shaders to see it (R in the shader pack screen).");
    }

    /** Put the pack settings file back exactly as it was before apply. */
    public static String restore() {
        try {
            return restoreBackup();
        } finally {
            invalidate();
        }
    }

    private static String restoreBackup() {
        Detection d = detect();
        if (d.error != null) {
            return d.error;
        }
        Path txt = settingsPath(d);
        Path backup = backupPath(d);
        if (!Files.exists(backup)) {
            return "PBD: nothing to restore for '" + d.packName
                    + "' — no PBD backup found.";
        }
        try {
            if (isNoOriginalMarker(backup)) {
                Files.deleteIfExists(txt);
            } else {
                Files.copy(backup, txt, StandardCopyOption.REPLACE_EXISTING);
            }
            // Removing the backup lets the next apply take a fresh one. If the copy above failed,
            // the backup stays.
            Files.delete(backup);
        } catch (IOException e) {
            return "PBD: couldn't restore shader settings: " + e.getMessage();
        }
        String base = "PBD: restored previous settings for '" + d.packName + "'. ";
        if (!d.enabled) {
            return base + "Shaders are disabled right now.";
        }
        return base + (reloadShaders()
                ? "Shaders reloaded."
                : "Reload shaders to see it (R in the shader pack screen).");
    }

    // ---- auto mode ------------------------------------------------------

    /** Whether PBD darkens the active shader pack automatically. */
    public static boolean autoEnabled() {
        return PbdLevels.platform().autoDarkenShaders();
    }

    /**
     * Turn auto mode on or off. On: darken the active pack right away;
     * off: restore it.
     */
    public static void setAutoEnabled(boolean on) {
        PbdLevels.platform().setAutoDarkenShaders(on);
        autoHandled.clear(); // an explicit choice re-arms auto-apply
        if (on) {
            // The result messages are dropped here. With auto mode turned off and no backup,
            // restore only reports that there is nothing to restore.
            apply();
        } else {
            restore();
        }
    }

    /**
     * Client tick: when auto mode is on and the active pack has a profile
     * but isn't dark yet, apply it - once per pack per run. Returns the
     * result for chat, or {@code null} when nothing happened.
     */
    public static String autoTick() {
        // Only every 100th call goes on to check, and the first check comes on the 100th call.
        if (--autoCountdown > 0) {
            return null;
        }
        autoCountdown = AUTO_INTERVAL_TICKS;
        if (!autoEnabled()) {
            return null;
        }
        Detection d = cachedDetect();
        // Disabled packs are skipped here, though a manual apply still writes them.
        if (d.error != null || d.profile == null || d.fullyApplied || !d.enabled) {
            return null;
        }
        // The pack is marked before applying, so a failed apply is not retried until auto mode is
        // toggled or init runs again.
        if (!autoHandled.add(d.packName)) {
            return null; // already auto-applied once this run
        }
        return apply();
    }

    // ---- internals ----------------------------------------------------

    /** Everything about the current pack, gathered in one read. */
    private static final class Detection {
        String error;        // set => nothing else is meaningful
        String packName;
        boolean enabled;
        Profile profile;     // null when the pack has no known preset
        Properties settings = new Properties();
        boolean fullyApplied;
    }

    /**
     * Detection with a short cache, so frequent reads don't each re-read
     * the Iris config and the pack settings file. Every write path
     * invalidates the cache.
     */
    private static Detection cachedDetect() {
        long now = System.currentTimeMillis();
        // Re-reads the disk at most once per 1000 ms. A null cache after invalidate forces a read.
        if (cached == null || now - cachedAt > CACHE_MS) {
            cached = detect();
            cachedAt = now;
        }
        return cached;
    }

    private static void invalidate() {
        cached = null;
    }

    private static Detection detect() {
        Detection d = new Detection();
        if (gameDir == null) {
            d.error = "PBD: shader integration not initialized.";
            return d;
        }
        Path props = irisPropertiesPath();
        if (props == null) {
            d.error = "PBD: Iris not detected (no config/iris.properties)."
                    + " Without shaders PBD's own darkness is in charge —"
                    + " nothing to do here.";
            return d;
        }
        Properties iris = loadProperties(props);
        d.packName = iris.getProperty("shaderPack", "").trim();
        if (d.packName.isEmpty()) {
            d.error = "PBD: Iris is installed but no shader pack is selected.";
            return d;
        }
        // A missing enableShaders key counts as enabled.
        d.enabled = Boolean.parseBoolean(iris.getProperty("enableShaders", "true"));
        d.profile = matchProfile(d.packName);
        // The pack settings file is read only for profiled packs; other packs keep the empty
        // Properties.
        if (d.profile != null) {
            Path txt = settingsPath(d);
            if (Files.exists(txt)) {
                d.settings = loadProperties(txt);
            }
            // Each key must match as an exact string: a file holding "0.0" where the profile has
            // "0.00" is not fully applied, and a missing key never matches.
            d.fullyApplied = d.profile.settings().entrySet().stream()
                    .allMatch(e -> e.getValue().equals(
                            d.settings.getProperty(e.getKey())));
        }
        return d;
    }

    /** Whether Iris is installed: a process-lifetime class check, else config. */
    public static boolean irisPresent() {
        // Only a successful class check is remembered. While it fails, each call tries the class
        // lookup again and then the config files.
        if (irisClassFound) {
            return true;
        }
        if (findIrisApi() != null) {
            irisClassFound = true;
            return true;
        }
        // Config-file fallback when the Iris API class isn't visible.
        return gameDir != null && irisPropertiesPath() != null;
    }

    /** Cached check: does the active pack have a known profile? */
    static boolean hasProfile() {
        Detection d = cachedDetect();
        return d.error == null && d.profile != null;
    }

    /** Cached check: has PBD's dark profile been applied already? */
    static boolean isApplied() {
        Detection d = cachedDetect();
        return d.error == null && d.profile != null && d.fullyApplied;
    }

    /** Iris's config file, else Oculus's; null when neither exists. */
    private static Path irisPropertiesPath() {
        // When both files exist, iris.properties wins.
        Path iris = gameDir.resolve("config").resolve("iris.properties");
        if (Files.exists(iris)) {
            return iris;
        }
        Path oculus = gameDir.resolve("config").resolve("oculus.properties");
        return Files.exists(oculus) ? oculus : null;
    }

    /** {@code <pack>.txt} beside the pack in shaderpacks/. */
    private static Path settingsPath(Detection d) {
        // The pack name is used as-is, e.g. "Foo.zip" gives shaderpacks/Foo.zip.txt and the backup
        // shaderpacks/Foo.zip.txt.pbd-backup.
        return gameDir.resolve("shaderpacks").resolve(d.packName + ".txt");
    }

    private static Path backupPath(Detection d) {
        return gameDir.resolve("shaderpacks")
                .resolve(d.packName + ".txt" + BACKUP_SUFFIX);
    }

    static Profile matchProfile(String packName) {
        // Case-insensitive prefix match in list order, so "BSL_v8.zip" matches "bsl".
        String lower = packName.toLowerCase(Locale.ROOT);
        for (Profile p : PROFILES) {
            if (lower.startsWith(p.prefix())) {
                return p;
            }
        }
        return null;
    }

    private static Properties loadProperties(Path path) {
        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(path)) {
            // A missing file throws NoSuchFileException, an IOException, so it yields an empty
            // Properties.
            p.load(in);
        } catch (IOException ignored) {
            // An unreadable file yields whatever was loaded so far.
        }
        return p;
    }

    private static boolean isNoOriginalMarker(Path backup) throws IOException {
        List<String> lines = Files.readAllLines(backup);
        // An empty backup is not a marker and is copied back as an empty settings file.
        return !lines.isEmpty() && lines.get(0).startsWith(NO_ORIGINAL_MARKER);
    }

    /**
     * Ask a running Iris to rebuild shaders with the new settings file.
     * Reflective, since the Iris API lives in one of two packages and is
     * only there when Iris is loaded. Returns false when the reload could
     * not be triggered (caller falls back to the manual reload hint).
     */
    private static boolean reloadShaders() {
        Class<?> api = findIrisApi();
        if (api == null) {
            return false;
        }
        try {
            // getInstance is static, hence the null receiver. The config type is taken from
            // getConfig's return type, so the same code serves both Iris packages.
            Object instance = api.getMethod("getInstance").invoke(null);
            Method getConfig = api.getMethod("getConfig");
            Object config = getConfig.invoke(instance);
            // Keeps shaders enabled and applies the settings with a rebuild.
            getConfig.getReturnType()
                    .getMethod("setShadersEnabledAndApply", boolean.class)
                    .invoke(config, true);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static Class<?> findIrisApi() {
        for (String className : IRIS_API_CLASSES) {
            try {
                // The first class that loads wins; catching Throwable also covers linkage errors.
                return Class.forName(className);
            } catch (Throwable ignored) {
                // try the next package
            }
        }
        return null;
    }

    /** Small ordered-map builder for the preset table. */
    private static Map<String, String> settings(String... kv) {
        LinkedHashMap<String, String> m = new LinkedHashMap<>();
        // Arguments are key/value pairs; an odd count throws while the preset table is built.
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return Collections.unmodifiableMap(m);
    }
}
