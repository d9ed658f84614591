// Stand-in for FML's mod container: keeps the configs and extension points a mod registers.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
        spec.load(FMLPaths.GAMEDIR.get().resolve("config/" + modId + "-client.toml"));
    }

    public ModConfigSpec getConfig(ModConfig.Type type) {
        return configs.get(type);
    }

    public <T> void registerExtensionPoint(Class<T> type, T point) {
        extensions.put(type, point);
    }

    /**
     * Returns null when nothing is registered for the type, where NeoForge returns an Optional.
     */
    public <T> T getCustomExtension(Class<T> type) {
        return type.cast(extensions.get(type));
    }
}
