package net.lorviro.pitchblackdarkness.core;

import java.util.Locale;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.context.CommandContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/** The client-side /pbd command, and the darkness level's label. */
public final class PbdCommands {

    /** Names of the whole levels 0 to 5; a half level takes the name below it. */
    private static final String[] NAMES = {
            "off", "dim", "dark", "darker", "very dark", "pitch black"
    };

    private PbdCommands() {
    }

    /** The level as the player reads it, e.g. "3.5 (darker)". */
    public static String describe(float level) {
        // Clamped, then truncated, so any stored value finds a name: 3.5 gives index 3, darker;
        // below 0 gives off.
        int whole = (int) Math.max(0, Math.min(NAMES.length - 1, level));
        return String.format(Locale.ROOT, "%.1f (%s)", level, NAMES[whole]);
    }

    /**
     * /pbd reports, /pbd <level> sets, /pbd shaders [apply|restore] handles the pack; levels
     * outside 0 to 5 are rejected before setLevel runs.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("pbd")
                .executes(ctx -> reply(ctx, "PBD darkness: " + describe(PbdLevels.level()) + shaderNote()))
                .then(Commands.argument("level", FloatArgumentType.floatArg(0, 5))
                        .executes(ctx -> {
                            // The reply reads the stored level back, since setLevel rounds to
                            // halves: /pbd 2.2 reports 2.0.
                            PbdLevels.setLevel(FloatArgumentType.getFloat(ctx, "level"));
                            return reply(ctx, "PBD darkness set to " + describe(PbdLevels.level()));
                        }))
                .then(Commands.literal("shaders")
                        .executes(ctx -> reply(ctx, PbdShaderPacks.status()))
                        .then(Commands.literal("apply").executes(ctx -> reply(ctx, PbdShaderPacks.apply())))
                        .then(Commands.literal("restore").executes(ctx -> reply(ctx, PbdShaderPacks.restore())))));
    }

    /** Where the active shader pack has a PBD profile: whether it is applied. */
    private static String shaderNote() {
        if (PbdShaderPacks.isApplied()) {
            return "; shader pack darkened too";
        }
        return PbdShaderPacks.hasProfile() ? "; shader pack not darkened yet (/pbd shaders apply)" : "";
    }

    /**
     * Brigadier takes the returned int as the command's result; 1 counts one success.
     */
    private static int reply(CommandContext<CommandSourceStack> ctx, String message) {
        ctx.getSource().sendSuccess(() -> Component.literal(message), false);
        return 1;
    }
}
