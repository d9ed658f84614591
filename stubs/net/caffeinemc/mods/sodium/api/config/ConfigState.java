// Stand-in for Sodium's config state, handed to enabled providers.
package net.caffeinemc.mods.sodium.api.config;

import net.minecraft.resources.Identifier;

public interface ConfigState {
    Identifier UPDATE_ON_REBUILD = Identifier.fromNamespaceAndPath("sodium", "update_on_rebuild");
}
