// Stand-in for Minecraft's NbtUtils: a block state written as NBT ({Name:"<block id>"}; blocks here have no properties).
package net.minecraft.nbt;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class NbtUtils {
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_())));
        return tag;
    }
}
