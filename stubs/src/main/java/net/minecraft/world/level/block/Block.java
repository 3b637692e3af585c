// Stand-in for Minecraft 1.20.1's Block: a kind of block, full (a solid cube) or not, with its hardness and sounds.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    private final float hardness;
    private final boolean full;
    private final SoundType soundType;
    private final BlockState defaultState = new BlockState(this);

    public Block(float hardness, boolean full, SoundType soundType) {
        this.hardness = hardness;
        this.full = full;
        this.soundType = soundType;
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    // Host-only.
    public float hardness() {
        return hardness;
    }

    public boolean isFull() {
        return full;
    }

    public SoundType soundType() {
        return soundType;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(this));
    }
}
