// Stand-in for Minecraft 1.20.1's FallingBlockEntity: a block that falls and, on the server, places itself where it lands.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.SAND.m_49966_();

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!noGravity())
            m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        move(m_20184_());
        Vec3 m = m_20184_().m_82490_(0.98);
        // On landing the vertical speed becomes 0 here; the game multiplies it by -0.5.
        m_20256_(onGround ? new Vec3(m.f_82479_ * 0.7, 0, m.f_82481_ * 0.7) : m);
        if (m_9236_().f_46443_)
            return;
        if (onGround) {
            BlockPos pos = m_20183_();
            if (!m_9236_().m_8055_(pos).isFull())
                m_9236_().m_7731_(pos, blockState, 3);
            m_146870_();
        } else if (tickCount > 600) {
            m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("BlockState", NbtUtils.m_129202_(blockState));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(tag.m_128469_("BlockState").m_128461_("Name")));
        // Only the block name is read, so saved properties are lost, unlike the game's full state
        // read.
        blockState = (block == null ? Blocks.f_50016_ : block).m_49966_();
    }
}
