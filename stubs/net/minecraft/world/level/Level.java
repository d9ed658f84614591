// Stand-in for Minecraft's world: its dimension and the moon's brightness.
package net.minecraft.world.level;

import net.minecraft.resources.Identifier;

public record Level(Identifier dimension, float moonBrightness) {
    public static final Identifier NETHER = Identifier.fromNamespaceAndPath("minecraft", "the_nether");
    public static final Identifier END = Identifier.fromNamespaceAndPath("minecraft", "the_end");

    public float getMoonBrightness() {
        return moonBrightness;
    }
}
