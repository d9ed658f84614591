/*
 * Drives the mod end to end through the Main client from the stubs. start() boots it once into a
 * shared temporary game directory, and say() feeds lines to Main.act and returns what they
 * printed. Standard output goes into one buffer that say() empties first, so each assertion sees
 * only the output of its own lines. The level and the toggles are saved in that directory's config
 * and carry over between tests, while removeIris() deletes the Iris settings and runs a restore
 * after each test.
 */
package net.lorviro.pitchblackdarkness;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PBD played through the stand-in game client. */
class PbdGameTest {

    /**
     * Static, so JUnit creates one directory for all tests before start() runs.
     */
    @TempDir
    static Path game;

    static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeAll
    static void start() throws IOException {
        // Autoflush pushes each println into the buffer at once, and redirecting before start()
        // keeps the mod's output out of the console.
        System.setOut(new PrintStream(printed, true));
        Main.start(game);
        // Created after start(); pack() returns settings files inside it.
        Files.createDirectories(game.resolve("shaderpacks"));
    }

    static String say(String... lines) {
        printed.reset();
        for (String line : lines) {
            Main.act(line);
        }
        // trim() drops the trailing newline, so one-line output can be compared exactly.
        return printed.toString().trim();
    }

    /** Makes the pack Iris's active one; returns its settings file. */
    static Path pack(String name, boolean enabled) throws IOException {
        // For example, pack("BSL_v8", true) writes shaderPack=BSL_v8 and enableShaders=true on two
        // lines.
        Files.writeString(game.resolve("config/iris.properties"),
                "shaderPack=" + name + "\nenableShaders=" + enabled);
        return game.resolve("shaderpacks/" + name + ".txt");
    }

    @AfterEach
    void removeIris() throws IOException {
        Files.deleteIfExists(game.resolve("config/iris.properties"));
        say("/pbd shaders restore"); // clears the cached detection too
    }

    @Test
    void startRegistersConfigScreenAndCommands() {
        String screen = say("config");
        assertTrue(screen.startsWith("== Pitch Black Darkness\ndarknessLevel | Darkness level = "), screen);
        // A raw key such as one starting with pitchblackdarkness. would mean a label went
        // untranslated.
        assertFalse(screen.contains("pitchblackdarkness."), screen);
        assertTrue(say("/pbd").startsWith("PBD darkness: "));
    }

    @Test
    void levelIsOneSavedValueForCommandSliderAndScreenWithinItsRange() throws IOException {
        assertEquals("PBD darkness set to 4.0 (very dark)", say("/pbd 4"));
        assertTrue(say("sodium").contains("darkness_level | Darkness level = 4.0 (very dark)"));
        // Slider value 3 reads back as level 1.5, so the slider counts half levels; 1.5 takes the
        // name of whole level 1.
        say("sodium darkness_level 3");
        assertEquals("PBD darkness: 1.5 (dim)", say("/pbd"));
        say("config darknessLevel 2.5");
        assertEquals("PBD darkness: 2.5 (dark)", say("/pbd"));
        // 7 fails the command's 0 to 5 argument check, so the level is left unchanged.
        assertEquals("Number must be from 0.0 to 5.0, found 7", say("/pbd 7"));
        assertTrue(say("config darknessLevel 9").startsWith("darknessLevel: 9 is not allowed"));
        // PbdLevels.setLevel rounds to halves: Math.round(2.2 × 2) is 4, halved to 2.0.
        assertEquals("PBD darkness set to 2.0 (dark)", say("/pbd 2.2"));
        assertTrue(Files.readString(game.resolve("config/pitchblackdarkness-client.toml")).contains("darknessLevel = 2.0"));
    }

    @Test
    void togglesAndWorldSetTheDarkening() {
        say("/pbd 5");
        // At level 5 and moon brightness 0: 1 − 5/5 × (1 − 0) = 0.0. The tick makes PbdState
        // re-read the new world.
        assertEquals("light factor: 0.0", say("world overworld 0", "tick 1", "light"));
        // Brightness 1 gives a lift of 0.5: 1 − 1 × (1 − 0.5) = 0.5.
        assertEquals("light factor: 0.5", say("world overworld 1", "tick 1", "light"));
        say("sodium moonmatters false");
        // No tick in between, so the toggle itself has to refresh the state; the lift drops to 0
        // and the factor to 0.0.
        assertEquals("light factor: 0.0", say("light"));
        // The Nether is off by default, so the factor stays 1.0.
        assertEquals("light factor: 1.0", say("world nether 0", "tick 1", "light"));
        say("sodium affectnether true");
        assertEquals("light factor: 0.0", say("light"));
        // The End is also off by default.
        assertEquals("light factor: 1.0", say("world end 0", "tick 1", "light"));
        // Level 0 gives 1 − 0 = 1.0 even in a darkened dimension.
        say("world overworld 0", "tick 1", "/pbd 0");
        assertEquals("light factor: 1.0", say("light"));
    }

    @Test
    void sodiumPageShowsFiveTranslatedOptions() {
        String page = say("sodium");
        // One page heading plus five option lines.
        assertEquals(6, page.lines().count(), page);
        assertFalse(page.contains("pitchblackdarkness."), page);
    }

    @Test
    void statusNamesThePackAndItsProfile() throws IOException {
        pack("BSL_v8", true);
        assertTrue(say("/pbd shaders").startsWith("PBD shaders: 'BSL_v8' — profile: BSL"));
    }

    @Test
    void applyWritesTheProfileKeepsOtherKeysAndBacksUpOnce() throws IOException {
        Path txt = pack("BSL_apply", true);
        Files.writeString(txt, "MINLIGHT_I=0.5\nSHADOW=true\n");
        assertTrue(say("/pbd").endsWith("not darkened yet (/pbd shaders apply)"));
        assertTrue(say("/pbd shaders apply").endsWith("Shaders reloaded."));
        String applied = Files.readString(txt);
        // The profile sets MINLIGHT_I to 0.00 and leaves unrelated keys such as SHADOW in place.
        assertTrue(applied.contains("MINLIGHT_I=0.00") && applied.contains("SHADOW=true"), applied);
        assertTrue(say("/pbd").endsWith("darkened too"));
        Files.writeString(txt, "MINLIGHT_I=0.7\n");
        say("/pbd shaders apply");
        // The backup keeps the contents from before the first apply, not the ones edited between
        // the two applies.
        assertEquals("MINLIGHT_I=0.5\nSHADOW=true\n", Files.readString(Path.of(txt + ".pbd-backup")));
    }

    @Test
    void restorePutsTheOriginalBackOrRemovesTheFile() throws IOException {
        Path txt = pack("Photon_restore", true);
        Files.writeString(txt, "MOON_I=1.0\n");
        say("/pbd shaders apply", "/pbd shaders restore");
        assertEquals("MOON_I=1.0\n", Files.readString(txt));
        Path none = pack("Photon_none", true);
        say("/pbd shaders apply", "/pbd shaders restore");
        // This pack had no settings file before apply, so restore deletes the one that apply
        // wrote.
        assertFalse(Files.exists(none));
    }

    @Test
    void autoOptionAppliesWhenOnAndRestoresWhenOff() throws IOException {
        Path txt = pack("Bliss_auto", true);
        say("sodium shader_settings true");
        // Switching the option on applies the profile at once, with no tick.
        assertTrue(Files.readString(txt).contains("MIN_LIGHT_AMOUNT=0.0"));
        say("sodium shader_settings false");
        assertFalse(Files.exists(txt));
    }

    @Test
    void autoTickAppliesOncePerPackAndNotWhileShadersAreOff() throws IOException {
        say("sodium shader_settings true");
        pack("Hysteria_tick", false);
        say("/pbd shaders restore");
        // With enableShaders=false the ticks apply nothing and print nothing.
        assertEquals("", say("tick 100"));
        pack("Hysteria_tick", true);
        // The restore lets the following ticks re-read the now enabled settings.
        say("/pbd shaders restore");
        assertTrue(say("tick 100").contains("dark settings applied to 'Hysteria_tick'"));
        say("/pbd shaders restore");
        // Once it has been applied and restored, the same pack is not applied again by the ticks.
        assertEquals("", say("tick 100"));
    }

    @Test
    void shaderCommandsSayWhatTheyCannotDo() throws IOException {
        assertTrue(say("/pbd shaders").startsWith("PBD: Iris not detected"));
        pack("", true);
        assertTrue(say("/pbd shaders apply").contains("no shader pack is selected"));
        Path txt = pack("Sildurs", true);
        assertTrue(say("/pbd shaders apply").startsWith("PBD: no profile for 'Sildurs'"));
        // Without a profile, apply creates no settings file.
        assertFalse(Files.exists(txt));
        assertTrue(say("/pbd shaders restore").startsWith("PBD: nothing to restore"));
    }
}
