// Stand-in for Forge's FluidType: a kind of fluid (empty, water and lava here).
package net.minecraftforge.fluids;

import net.minecraftforge.registries.ForgeRegistries;

public class FluidType {
    // Host-only: the vanilla fluid types (registered at bootstrap as minecraft:empty, water and lava).
    public static final FluidType EMPTY = new FluidType();
    public static final FluidType WATER = new FluidType();
    public static final FluidType LAVA = new FluidType();

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.FLUID_TYPES.get().getKey(this));
    }
}
