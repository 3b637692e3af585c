/*
 * Registers a client-side particle provider for each of three smoke particle types once the
 * particle provider registration event fires on the mod bus, so these types can be drawn with
 * their sprite sets.
 */
package sylelio.init;

import sylelio.client.particle.RedSmokeParticle;
import sylelio.client.particle.WhiteSmokeParticle;
import sylelio.client.particle.YellowsmokeParticle;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = { Dist.CLIENT })
public class SylelioModParticles {
	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		// Each type is read with get() inside the event, after the particle type registry has been
		// filled; reading it earlier would fail.
		event.registerSpriteSet(SylelioModParticleTypes.RED_SMOKE.get(), RedSmokeParticle::provider);
		event.registerSpriteSet(SylelioModParticleTypes.WHITE_SMOKE.get(), WhiteSmokeParticle::provider);
		event.registerSpriteSet(SylelioModParticleTypes.YELLOWSMOKE.get(), YellowsmokeParticle::provider);
	}
}
