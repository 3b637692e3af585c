/*
 * A client-only red smoke particle. The provider holds the particle type's sprite set and makes
 * one particle per spawn call, using the given position and speeds. Each particle keeps the sprite
 * set so it can pick its sprite again every tick. It lives one or two ticks, has no gravity and is
 * drawn at full brightness.
 */
package sylelio.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RedSmokeParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public static RedSmokeParticleProvider provider(SpriteSet typeIn) {
        return new RedSmokeParticleProvider(typeIn);
    }

    public static class RedSmokeParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public RedSmokeParticleProvider(SpriteSet typeIn) {
            this.spriteSet = typeIn;
        }

        
        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new RedSmokeParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected RedSmokeParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);

        this.spriteSet = spriteSet;
        this.m_107250_(.1f, .1f);
        // Triples the random base quad size of about 0.1 to 0.2, which gives about 0.3 to 0.6.
        this.f_107663_ = f_107663_*3f;
        // Short lifetime of one or two ticks
        this.f_107225_ = Math.max(1, 1 + (this.f_107223_.m_188503_(4) - 2));
        // Zero gravity means the update never pulls the vertical speed down, so the particle keeps
        // the direction it was spawned with.
        this.f_107226_ = 0f;
        this.f_107219_ = true;

        this.f_107215_ = vx * 1;
        this.f_107216_ =  vy * 1;
        this.f_107217_ =  vz * 1;

        // Sets a random sprite for the spawn frame. The tick replaces it after each update while
        // the particle is still alive.
        this.m_108339_(spriteSet);
    }

    

    // Full brightness regardless of surrounding light
    @Override
    public int m_6355_(float partialTick) {
        return 0xF000F0;
    }

    @Override
    public ParticleRenderType m_7556_() {
        
        return ParticleRenderType.f_107432_;
    }

    @Override
    public void m_5989_() {
        // The removed flag is read after the base update, so any change that update makes is
        // already seen here.
        super.m_5989_();

        // Age is an int, so (age / 2) % 1 is always 0 and the sprite is always requested at age 1
        // of lifetime 1.
        if (!this.f_107220_) {
            // % binds before +, so the first argument is ((age / 2) % 1) + 1.
            this.m_108337_(spriteSet.m_5819_((this.f_107224_ / 2) % 1+1, 1));
        }
    }

    
}
