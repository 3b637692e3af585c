// Stand-in for Minecraft 1.20.1's BlockState: the one state of a block (blocks here have no properties).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public SoundType m_60827_() {
        return block.soundType();
    }

    public float m_60800_(LevelAccessor level, BlockPos pos) {
        return block.hardness();
    }

    public boolean m_60815_() {
        return block.isFull();
    }

    // Host-only: a full cube that entities collide with.
    public boolean isFull() {
        return block.isFull();
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
