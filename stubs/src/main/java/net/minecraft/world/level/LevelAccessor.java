// Stand-in for Minecraft 1.20.1's LevelAccessor: what procedures ask of a level.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * Extends no other interface, unlike Minecraft's LevelAccessor, so implementations here need only
 * these methods.
 */
public interface LevelAccessor {
    boolean m_5776_();

    BlockState m_8055_(BlockPos pos);

    FluidState m_6425_(BlockPos pos);

    double m_45573_(BlockPos pos);

    boolean m_46859_(BlockPos pos);

    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);

    RegistryAccess m_9598_();

    @Nullable
    MinecraftServer m_7654_();
}
