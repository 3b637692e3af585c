// Stand-in for Minecraft 1.20.1's Entity: position, motion, collision with full blocks, ground, water and fall state, persistent data, save/load.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.fluids.FluidType;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger IDS = new AtomicInteger();
    private int id = IDS.incrementAndGet();
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    private Vec3 motion = Vec3.ZERO;
    protected boolean onGround;
    protected float yRot, xRot;
    private Pose pose = Pose.STANDING;
    private boolean noGravity, removed;
    private CompoundTag persistentData;
    // Shared flags: there is no riding, invisibility or sprint key here, so only host code sets them.
    public Entity vehicle;
    public boolean invisible, sprinting, shiftKeyDown;
    public float f_19789_;
    public int f_19802_;
    public final SynchedEntityData f_19804_;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        f_19804_ = new SynchedEntityData(this);
        m_8097_();
        gatherCapabilities();
    }

    protected void m_8097_() {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    public int m_19879_() {
        return id;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public void m_20334_(double x, double y, double z) {
        motion = new Vec3(x, y, z);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public Direction m_6350_() {
        return Direction.fromYaw(yRot);
    }

    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_20192_() {
        // The pose is ignored, unlike Minecraft, where eye height follows the pose, so crouching
        // or swimming lowers it.
        return height() * 0.85f;
    }

    public void m_20124_(Pose pose) {
        this.pose = pose;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public boolean m_20145_() {
        return invisible;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public boolean m_6067_() {
        return pose == Pose.SWIMMING;
    }

    // Swimming is sprinting under water, as in the game.
    public boolean m_6069_() {
        // This is worked out on each call rather than kept as a flag, so swimming ends as soon as
        // the eyes leave water, whereas Minecraft keeps it while the body stays in water.
        return sprinting && m_5842_() && !m_20159_();
    }

    /** In water when the body overlaps a water block. */
    public boolean m_20069_() {
        return getFluidTypeHeight(FluidType.WATER) > 0;
    }

    /** Under water when the eyes are in a water block. */
    public boolean m_5842_() {
        BlockState eye = level.m_8055_(BlockPos.m_274561_(x, y + m_20192_(), z));
        return eye.m_60734_() instanceof LiquidBlock l && l.fluidType() == FluidType.WATER;
    }

    /** How deep the body is in the fluid type, in blocks (fluid blocks are full source blocks). */
    public double getFluidTypeHeight(FluidType fluid) {
        if (fluid == FluidType.EMPTY)
            return 0;
        AABB box = box();
        double depth = 0;
        for (int bx = (int) Math.floor(box.minX); bx < box.maxX; bx++)
            for (int by = (int) Math.floor(box.minY); by < box.maxY; by++)
                for (int bz = (int) Math.floor(box.minZ); bz < box.maxZ; bz++)
                    if (level.m_8055_(new BlockPos(bx, by, bz)).m_60734_() instanceof LiquidBlock l && l.fluidType() == fluid)
                        depth = Math.max(depth, Math.min(by + 1, box.maxY) - box.minY);
        return depth;
    }

    public double m_20275_(double x, double y, double z) {
        return m_20238_(new Vec3(x, y, z));
    }

    public double m_20238_(Vec3 pos) {
        return m_20182_().distanceToSqr(pos);
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null)
            persistentData = new CompoundTag();
        return persistentData;
    }

    public void m_146870_() {
        if (!removed) {
            removed = true;
            invalidateCaps();
            level.removeEntity(this);
        }
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Pos and Motion are written as X/Y/Z compounds and the rotation as Yaw and Pitch, unlike
        // Minecraft's Pos, Motion and Rotation lists, so entities saved by the game won't load
        // here.
        tag.m_128365_("Pos", vec(x, y, z));
        tag.m_128365_("Motion", vec(motion.f_82479_, motion.f_82480_, motion.f_82481_));
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("NoGravity", noGravity);
        if (persistentData != null)
            tag.m_128365_("ForgeData", persistentData.m_6426_());
        tag.m_128365_("ForgeCaps", serializeCaps());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        CompoundTag pos = tag.m_128469_("Pos"), mot = tag.m_128469_("Motion");
        // Values are taken as stored, unlike Minecraft, which rejects a non-finite position and
        // zeroes any motion part above 10.
        m_6034_(pos.m_128459_("X"), pos.m_128459_("Y"), pos.m_128459_("Z"));
        motion = new Vec3(mot.m_128459_("X"), mot.m_128459_("Y"), mot.m_128459_("Z"));
        yRot = tag.m_128457_("Yaw");
        xRot = tag.m_128457_("Pitch");
        f_19789_ = tag.m_128457_("FallDistance");
        onGround = tag.m_128471_("OnGround");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128441_("ForgeData"))
            persistentData = tag.m_128469_("ForgeData").m_6426_();
        deserializeCaps(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }

    private static CompoundTag vec(double x, double y, double z) {
        CompoundTag t = new CompoundTag();
        t.m_128347_("X", x);
        t.m_128347_("Y", y);
        t.m_128347_("Z", z);
        return t;
    }

    public void m_8119_() {
        baseTick();
    }

    // ---- host-only ----

    protected void baseTick() {
        tickCount++;
        if (f_19802_ > 0)
            f_19802_--;
    }

    public EntityType<?> type() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean noGravity() {
        return noGravity;
    }

    public Pose pose() {
        return pose;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    protected float width() {
        return type.width();
    }

    protected float height() {
        return type.height();
    }

    public AABB box() {
        double w = width() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + height(), z + w);
    }

    /** Moves by the offset, Y first then X then Z, stopping at full blocks; updates ground, blocked motion and fall distance. */
    public void move(Vec3 offset) {
        AABB box = box();
        // X always goes before Z and there is no step-up, unlike Minecraft, which moves along the
        // larger of X and Z first and lets grounded entities step up low ledges.
        double dy = level.collide(box, 1, offset.f_82480_);
        box = box.move(0, dy, 0);
        double dx = level.collide(box, 0, offset.f_82479_);
        box = box.move(dx, 0, 0);
        double dz = level.collide(box, 2, offset.f_82481_);
        m_6034_(x + dx, y + dy, z + dz);
        motion = new Vec3(dx != offset.f_82479_ ? 0 : motion.f_82479_, dy != offset.f_82480_ ? 0 : motion.f_82480_,
                dz != offset.f_82481_ ? 0 : motion.f_82481_);
        onGround = offset.f_82480_ < 0 && dy != offset.f_82480_;
        checkFall(dy);
    }

    /** Fall distance grows while moving down in the air; landing reports the fall (onLand) and resets it. */
    protected void checkFall(double dy) {
        if (onGround) {
            if (f_19789_ > 0)
                onLand(f_19789_);
            f_19789_ = 0;
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
        if (m_20069_())
            f_19789_ = 0;
    }

    protected void onLand(float distance) {
    }

    @Override
    public String toString() {
        return "#" + id + " " + type;
    }
}
