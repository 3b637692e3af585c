/*
 * Registers three plain smoke particle types, red, white and yellow, that the shockwave projectile
 * picks from by preset. The false argument means none of them overrides the client's particle
 * limiter.
 */
package sylelio.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SylelioModParticleTypes {
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "sylelio");
	public static final RegistryObject<SimpleParticleType> RED_SMOKE = REGISTRY.register("red_smoke",() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> WHITE_SMOKE = REGISTRY.register("white_smoke",() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> YELLOWSMOKE = REGISTRY.register("yellowsmoke",() -> new SimpleParticleType(false));
}
