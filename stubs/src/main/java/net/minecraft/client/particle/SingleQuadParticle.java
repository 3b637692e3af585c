// Stand-in for Minecraft's SingleQuadParticle: a particle drawn as one quad of a random base size.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107663_ = 0.1f * (1 + (float) f_107223_.m_188500_());
    }
}
