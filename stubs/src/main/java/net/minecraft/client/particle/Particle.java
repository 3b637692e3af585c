// Stand-in for Minecraft's client Particle: a point that ages, moves by its motion and dies past its lifetime.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected double x, y, z;
    protected double f_107215_, f_107216_, f_107217_;
    // No block collision in the stand-in: hasPhysics is kept but particles pass through blocks.
    protected boolean f_107219_ = true;
    protected boolean f_107220_;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.f_107225_ = 4 + f_107223_.m_188503_(37);
    }

    public void m_107250_(float width, float height) {
    }

    public void m_5989_() {
        if (f_107224_++ >= f_107225_) {
            f_107220_ = true;
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        x += f_107215_;
        y += f_107216_;
        z += f_107217_;
        f_107215_ *= 0.98;
        f_107216_ *= 0.98;
        f_107217_ *= 0.98;
    }

    // The stand-in has no lighting: everything is in full block and sky light.
    public int m_6355_(float partialTick) {
        return 0xF000F0;
    }

    public abstract ParticleRenderType m_7556_();
}
