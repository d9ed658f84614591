// Stand-in for the annotation by which Sodium finds a mod's entry point on NeoForge.
package net.caffeinemc.mods.sodium.api.config;

public @interface ConfigEntryPointForge {
    String value();
}
