// Stand-in for Minecraft 1.20.1's FluidState: the fluid in a block and the block it stands for.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidType;

public class FluidState {
    private final FluidType type;
    private final BlockState legacyBlock;

    public FluidState(FluidType type, BlockState legacyBlock) {
        this.type = type;
        this.legacyBlock = legacyBlock;
    }

    public BlockState m_76188_() {
        return legacyBlock;
    }

    public FluidType getFluidType() {
        return type;
    }
}
