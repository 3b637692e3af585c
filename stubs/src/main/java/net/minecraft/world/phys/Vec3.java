// Stand-in for Minecraft 1.20.1's Vec3: an immutable 3D vector of doubles.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) {
        f_82479_ = x;
        f_82480_ = y;
        f_82481_ = z;
    }

    public double m_7096_() {
        return f_82479_;
    }

    public double m_7098_() {
        return f_82480_;
    }

    public double m_7094_() {
        return f_82481_;
    }

    public Vec3 m_82520_(double x, double y, double z) {
        return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z);
    }

    public Vec3 m_82490_(double factor) {
        return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor);
    }

    public Vec3 m_82541_() {
        double length = Math.sqrt(lengthSqr());
        return length < 1.0E-4 ? ZERO : m_82490_(1 / length);
    }

    public double m_82554_(Vec3 other) {
        return Math.sqrt(distanceToSqr(other));
    }

    // Host-only helpers.
    public Vec3 add(Vec3 o) {
        return m_82520_(o.f_82479_, o.f_82480_, o.f_82481_);
    }

    public Vec3 subtract(Vec3 o) {
        return m_82520_(-o.f_82479_, -o.f_82480_, -o.f_82481_);
    }

    public double lengthSqr() {
        return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_;
    }

    public double distanceToSqr(Vec3 o) {
        return subtract(o).lengthSqr();
    }

    @Override
    public String toString() {
        // Rounds to three decimals with a dot, unlike Minecraft's Vec3, whose toString prints the
        // full doubles.
        return String.format(java.util.Locale.ROOT, "(%.3f, %.3f, %.3f)", f_82479_, f_82480_, f_82481_);
    }
}
