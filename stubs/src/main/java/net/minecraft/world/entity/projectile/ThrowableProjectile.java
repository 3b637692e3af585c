// Stand-in for Minecraft 1.20.1's ThrowableProjectile: moves by its motion each tick and calls its hit methods for the first living entity or full block its path meets.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Entity {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected void m_5790_(EntityHitResult result) {
    }

    protected void m_8060_(BlockHitResult result) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_(), to = from.add(m_20184_());
        BlockHitResult block = m_9236_().clipBlocks(from, to);
        if (block != null)
            to = block.m_82450_();
        EntityHitResult entity = findEntity(from, to);
        if (entity != null)
            m_5790_(entity);
        else if (block != null)
            m_8060_(block);
        Vec3 m = m_20184_();
        m_6034_(m_20185_() + m.f_82479_, m_20186_() + m.f_82480_, m_20189_() + m.f_82481_);
        m = m.m_82490_(0.99);
        m_20256_(noGravity() ? m : m.m_82520_(0, -0.03, 0));
    }

    /** The nearest living entity whose box, grown by half this one's width, the path from..to meets. */
    private EntityHitResult findEntity(Vec3 from, Vec3 to) {
        EntityHitResult best = null;
        double bestT = 2;
        AABB area = new AABB(from, to).m_82400_(2 + width());
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, area, e -> true)) {
            AABB.Clip clip = e.box().m_82400_(width() / 2.0).clip(from, to);
            if (clip != null && clip.t() < bestT) {
                bestT = clip.t();
                best = new EntityHitResult(e, from.add(to.subtract(from).m_82490_(clip.t())));
            }
        }
        return best;
    }
}
