// Stand-in for Minecraft 1.20.1's AABB: an axis-aligned box with inflate, move, overlap and ray clipping.
package net.minecraft.world.phys;

import net.minecraft.core.Direction;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    public AABB m_82400_(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    // Host-only helpers.
    public AABB move(double x, double y, double z) {
        return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
    }

    public AABB expandTowards(double x, double y, double z) {
        return new AABB(minX + Math.min(x, 0), minY + Math.min(y, 0), minZ + Math.min(z, 0),
                maxX + Math.max(x, 0), maxY + Math.max(y, 0), maxZ + Math.max(z, 0));
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /**
     * Takes 0, 1 or 2 for x, y or z, with any other number meaning z, where Minecraft's min takes
     * a Direction.Axis.
     */
    public double min(int axis) {
        return axis == 0 ? minX : axis == 1 ? minY : minZ;
    }

    public double max(int axis) {
        return axis == 0 ? maxX : axis == 1 ? maxY : maxZ;
    }

    /** Where the segment from..to first meets this box: t in [0, 1] along it and the face entered; null if it misses. */
    public Clip clip(Vec3 from, Vec3 to) {
        // Minecraft's AABB.clip returns an Optional of the hit point, while this stub returns the
        // fraction t and the face entered. The fraction is clamped to 0 when the segment starts
        // inside the box.
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
        double near = Double.NEGATIVE_INFINITY, far = Double.POSITIVE_INFINITY;
        int axis = -1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (o[i] < min(i) || o[i] > max(i))
                    return null;
                continue;
            }
            double t1 = (min(i) - o[i]) / d[i], t2 = (max(i) - o[i]) / d[i];
            if (Math.min(t1, t2) > near) {
                near = Math.min(t1, t2);
                axis = i;
            }
            far = Math.min(far, Math.max(t1, t2));
        }
        if (near > far || far < 0 || near > 1)
            return null;
        if (axis < 0) {
            axis = Math.abs(d[0]) >= Math.abs(d[1]) && Math.abs(d[0]) >= Math.abs(d[2]) ? 0 : Math.abs(d[1]) >= Math.abs(d[2]) ? 1 : 2;
        }
        Direction face = switch (axis) {
            case 0 -> d[0] > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> d[1] > 0 ? Direction.DOWN : Direction.UP;
            default -> d[2] > 0 ? Direction.NORTH : Direction.SOUTH;
        };
        return new Clip(Math.max(near, 0), face);
    }

    public record Clip(double t, Direction face) {
    }
}
