// Stand-in for Minecraft 1.20.1's Level: a map of block states over an endless stone floor (y <= 0), the entities, collision and ray clipping.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

public abstract class Level implements LevelAccessor {
    private static final double EPS = 1.0E-7;
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    // Host-only: the particles made and the blocks changed in this level since the host last read them.
    public final List<String> particleLog = new ArrayList<>();
    public final List<String> blockLog = new ArrayList<>();

    protected Level(boolean clientSide) {
        f_46443_ = clientSide;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : (pos.y() <= 0 ? Blocks.STONE : Blocks.f_50016_).m_49966_();
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        BlockState state = m_8055_(pos);
        // Only a liquid block yields a fluid here; the game takes the fluid from any block state,
        // waterlogged ones included.
        return state.m_60734_() instanceof LiquidBlock l ? new FluidState(l.fluidType(), state) : new FluidState(FluidType.EMPTY, Blocks.f_50016_.m_49966_());
    }

    /** 1.0 where a full block stands (its top), otherwise 0.0. */
    @Override
    public double m_45573_(BlockPos pos) {
        return m_8055_(pos).isFull() ? 1.0 : 0.0;
    }

    @Override
    public boolean m_46859_(BlockPos pos) {
        // Only plain air counts as empty here; the game's check also accepts cave air and void
        // air.
        return m_8055_(pos).m_60734_() == Blocks.f_50016_;
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored here; the game uses them to choose neighbour updates and client
        // sync.
        if (m_8055_(pos) == state)
            return false;
        blockLog.add(pos + " " + m_8055_(pos) + " -> " + state);
        blocks.put(pos, state);
        blockChanged(pos, state);
        return true;
    }

    public abstract boolean m_7967_(Entity entity);

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values())
            if (type.isInstance(e) && e.box().intersects(box) && filter.test(type.cast(e)))
                found.add(type.cast(e));
        return found;
    }

    @Override
    public RegistryAccess m_9598_() {
        return RegistryAccess.INSTANCE;
    }

    @Override
    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    public abstract void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    public void m_7106_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    // ---- host-only ----

    protected void blockChanged(BlockPos pos, BlockState state) {
    }

    public void addEntity(Entity entity) {
        entities.put(entity.m_19879_(), entity);
    }

    public boolean removeEntity(Entity entity) {
        return entities.remove(entity.m_19879_(), entity);
    }

    @Nullable
    public Entity entity(int id) {
        return entities.get(id);
    }

    public List<Entity> entities() {
        return new ArrayList<>(entities.values());
    }

    /** How far the box may move along the axis (0 X, 1 Y, 2 Z) by d before it meets a full block. */
    public double collide(AABB box, int axis, double d) {
        if (d == 0)
            return 0;
        // Only full cubes stop the box here, unlike the game, which collides with each block's own
        // shape.
        AABB swept = box.expandTowards(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0);
        for (int bx = (int) Math.floor(swept.minX); bx < swept.maxX; bx++)
            for (int by = (int) Math.floor(swept.minY); by < swept.maxY; by++)
                for (int bz = (int) Math.floor(swept.minZ); bz < swept.maxZ; bz++) {
                    if (!m_8055_(new BlockPos(bx, by, bz)).isFull())
                        continue;
                    AABB b = new AABB(bx, by, bz, bx + 1, by + 1, bz + 1);
                    boolean overlaps = true;
                    for (int other = 0; other < 3; other++)
                        if (other != axis && (box.max(other) <= b.min(other) + EPS || box.min(other) >= b.max(other) - EPS))
                            overlaps = false;
                    if (!overlaps)
                        continue;
                    if (d > 0 && box.max(axis) <= b.min(axis) + EPS)
                        d = Math.min(d, b.min(axis) - box.max(axis));
                    else if (d < 0 && box.min(axis) >= b.max(axis) - EPS)
                        d = Math.max(d, b.max(axis) - box.min(axis));
                }
        return Math.abs(d) < EPS ? 0 : d;
    }

    /** The first full block the segment from..to meets, with the point and the face it enters; null if none. */
    @Nullable
    public BlockHitResult clipBlocks(Vec3 from, Vec3 to) {
        BlockHitResult best = null;
        double bestT = 2;
        AABB area = new AABB(from, to);
        for (int bx = (int) Math.floor(area.minX); bx <= (int) Math.floor(area.maxX); bx++)
            for (int by = (int) Math.floor(area.minY); by <= (int) Math.floor(area.maxY); by++)
                for (int bz = (int) Math.floor(area.minZ); bz <= (int) Math.floor(area.maxZ); bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    if (!m_8055_(pos).isFull())
                        continue;
                    // Every full block counts as a unit cube here, whereas the game clips against
                    // each block's own shape.
                    AABB.Clip clip = new AABB(bx, by, bz, bx + 1, by + 1, bz + 1).clip(from, to);
                    if (clip != null && clip.t() < bestT) {
                        bestT = clip.t();
                        best = new BlockHitResult(from.add(to.subtract(from).m_82490_(clip.t())), clip.face());
                    }
                }
        return best;
    }

    /** Ticks every entity but players (players tick on their own), skipping those removed meanwhile. */
    public void tickEntities() {
        for (Entity e : entities())
            if (!e.isRemoved() && !(e instanceof Player))
                e.m_8119_();
    }
}
