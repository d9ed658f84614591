// Stand-in for FML's mod config: only its types.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type {
        /**
         * Only CLIENT; FML also has COMMON and SERVER.
         */
        CLIENT
    }
}
