// Stand-in for Minecraft 1.20.1's LiquidBlock: a fluid source block (not full, nothing collides with it).
package net.minecraft.world.level.block;

import net.minecraftforge.fluids.FluidType;

public class LiquidBlock extends Block {
    private final FluidType fluidType;

    public LiquidBlock(FluidType fluidType) {
        super(100.0f, false, SoundType.STONE);
        this.fluidType = fluidType;
    }

    // Host-only.
    public FluidType fluidType() {
        return fluidType;
    }
}
