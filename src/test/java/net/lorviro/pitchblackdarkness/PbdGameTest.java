package net.lorviro.pitchblackdarkness;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.lorviro.pitchblackdarkness.neoforge.PbdNeoForgeConfig;
import net.minecraft.client.main.Main;
import net.neoforged.fml.config.ModConfig;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PBD loaded and played through the stand-in game client, once for all tests. */
class PbdGameTest {

    @TempDir
    static Path game;

    @BeforeAll
    static void start() {
        Main.start(game);
    }

    /** What the game prints for these lines. */
    static String say(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (String line : lines) {
                Main.act(line);
            }
        } finally {
            System.setOut(out);
        }
        return printed.toString().trim();
    }

    @Test
    void startRegistersConfigScreenAndCommands() {
        assertSame(PbdNeoForgeConfig.SPEC, Main.MOD.getConfig(ModConfig.Type.CLIENT));
        String screen = say("config");
        assertTrue(screen.startsWith("== Pitch Black Darkness\ndarknessLevel | Darkness level = "), screen);
        assertFalse(screen.contains("pitchblackdarkness."), screen);
        assertTrue(say("/pbd").startsWith("PBD darkness: "));
    }

    @Test
    void levelIsOneValueForCommandSliderAndScreen() {
        assertEquals("PBD darkness set to 4.0 (very dark)", say("/pbd 4"));
        assertTrue(say("sodium").contains("darkness_level | Darkness level = 4.0 (very dark)"));
        say("sodium darkness_level 3");
        assertEquals("PBD darkness: 1.5 (dim)", say("/pbd"));
        say("config darknessLevel 2.5");
        assertEquals("PBD darkness: 2.5 (dark)", say("/pbd"));
    }

    @Test
    void outOfRangeLevelsAreRefusedAndOthersRounded() {
        say("/pbd 1");
        assertEquals("Number must be from 0.0 to 5.0, found 7", say("/pbd 7"));
        assertTrue(say("config darknessLevel 9").startsWith("darknessLevel: 9 is not allowed"));
        assertEquals("PBD darkness: 1.0 (dim)", say("/pbd"));
        assertEquals("PBD darkness set to 2.0 (dark)", say("/pbd 2.2"));
    }

    @Test
    void togglesAndWorldSetTheDarkening() {
        say("/pbd 5");
        assertEquals("light factor: 0.0", say("world overworld 0", "tick 1", "light"));
        assertEquals("light factor: 0.5", say("world overworld 1", "tick 1", "light"));
        say("sodium moonmatters false");
        assertEquals("light factor: 0.0", say("light"));
        assertEquals("light factor: 1.0", say("world nether 0", "tick 1", "light"));
        say("sodium affectnether true");
        assertEquals("light factor: 0.0", say("light"));
        assertEquals("light factor: 1.0", say("world end 0", "tick 1", "light"));
        assertEquals("light factor: 1.0", say("world overworld 0", "tick 1", "/pbd 0", "light").lines().skip(1).findFirst().get());
        say("sodium moonmatters true", "sodium affectnether false");
    }

    @Test
    void sodiumPageShowsFiveTranslatedOptions() {
        String page = say("sodium");
        assertEquals(6, page.lines().count(), page);
        assertTrue(page.startsWith("== Pitch Black Darkness\n"), page);
        assertFalse(page.contains("pitchblackdarkness."), page);
    }
}
