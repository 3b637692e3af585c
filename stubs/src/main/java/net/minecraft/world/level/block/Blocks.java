// Stand-in for Minecraft 1.20.1's Blocks: air, water and lava the mod names, plus a few plain blocks (hardness as in the game).
package net.minecraft.world.level.block;

import net.minecraftforge.fluids.FluidType;

public class Blocks {
    public static final Block f_50016_ = new Block(0.0f, false, SoundType.STONE);
    public static final Block f_49990_ = new LiquidBlock(FluidType.WATER);
    public static final Block f_49991_ = new LiquidBlock(FluidType.LAVA);
    // Host-only.
    public static final Block STONE = new Block(1.5f, true, SoundType.STONE);
    public static final Block DIRT = new Block(0.5f, true, SoundType.GRAVEL);
    public static final Block SAND = new Block(0.5f, true, SoundType.SAND);
}
