// Stand-in for Brigadier's float argument, with its range check.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record FloatArgumentType(float min, float max) implements ArgumentType<Float> {
    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(String word) throws CommandSyntaxException {
        float value = Float.parseFloat(word);
        // Brigadier gives separate too-low and too-high float errors; this stub has one range
        // message.
        if (!(value >= min && value <= max)) {
            throw new CommandSyntaxException("Number must be from " + min + " to " + max + ", found " + word);
        }
        return value;
    }
}
