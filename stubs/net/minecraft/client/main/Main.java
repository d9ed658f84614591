// Stand-in game client: loads PBD as NeoForge and Sodium would, puts the player
// in the Overworld under a full moon, then acts out the lines it reads (see README).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import com.mojang.brigadier.CommandDispatcher;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.lorviro.pitchblackdarkness.client.PbdSodiumOptions;
import net.lorviro.pitchblackdarkness.client.PbdState;
import net.lorviro.pitchblackdarkness.neoforge.PbdNeoForge;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

public final class Main {
    public static final ModContainer MOD = new ModContainer("pitchblackdarkness");
    public static final ConfigBuilder SODIUM = new ConfigBuilder();
    private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();

    public static void main(String[] args) throws Exception {
        // Minecraft's Main reads --gameDir among many options in any order; here it counts only as
        // the first two arguments, else the path is empty.
        start(Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : ""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            act(line);
        }
    }

    public static void start(Path gameDir) {
        FMLPaths.loadAbsolutePaths(gameDir);
        new PbdNeoForge(MOD);
        new PbdSodiumOptions().registerConfigLate(SODIUM);
        // The real client starts with no world; here an Overworld with moon brightness 1 exists
        // before commands are registered.
        act("world overworld 1");
        Minecraft.getInstance().player = new LocalPlayer();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(COMMANDS));
    }

    public static void act(String line) {
        String[] w = line.trim().split(" +");
        try {
            switch (line.startsWith("/") ? "/" : w[0]) {
                case "/" -> COMMANDS.execute(line.substring(1), new CommandSourceStack());
                case "tick" -> {
                    for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                        // Only the Post event is sent; NeoForge posts a Pre event as well on every
                        // client tick.
                        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                    }
                }
                case "world" -> Minecraft.getInstance().level = new Level(Identifier.fromNamespaceAndPath(
                        "minecraft", w[1].equals("overworld") ? w[1] : "the_" + w[1]), Float.parseFloat(w[2]));
                case "light" -> System.out.println("light factor: " + PbdState.factor());
                case "sodium" -> {
                    for (var page : SODIUM.pages) {
                        for (var option : page.options) {
                            if (w.length > 2 && option.id.path().equals(w[1])) {
                                option.set(w[2]);
                            }
                        }
                        System.out.println("== " + page.name.getString());
                        page.options.forEach(System.out::println);
                    }
                }
                case "config" -> {
                    ConfigurationScreen screen = (ConfigurationScreen) MOD.getCustomExtension(
                            IConfigScreenFactory.class).createScreen(MOD, null);
                    if (w.length > 2) {
                        screen.set(w[1], w[2]);
                    }
                    screen.render();
                }
                default -> System.out.println("Unknown line: " + line);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
