// Stand-in for Forge's ModLoadingContext: collects the config specs the mod registers.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public synchronized void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        for (ModConfig c : configs)
            if (c.getFileName().equals(fileName))
                throw new IllegalStateException("Config file " + fileName + " is registered twice");
        // The type argument is dropped here, unlike in Forge, whose ModConfig keeps it and reports
        // it through getType.
        configs.add(new ModConfig(spec, fileName));
    }

    /** Host-only: every registered config, in registration order. */
    public synchronized List<ModConfig> configs() {
        return List.copyOf(configs);
    }
}
