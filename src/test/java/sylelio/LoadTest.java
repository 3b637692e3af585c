/*
 * Checks after one start that registrations, renderers, particle providers, attributes, config
 * files and key mappings are in place, and that messages travel both ways over the network.
 */
package sylelio;

import sylelio.item.SpeedometerItem;
import sylelio.potion.SmashactivatedpotioneffectMobEffect;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The host loads the mod the way Forge does. */
class LoadTest extends HostTest {
	@Test
	void loadingRegistersWhatTheModOffers() throws Exception {
		start();
		assertInstanceOf(SpeedometerItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("sylelio:speedometer")));
		assertInstanceOf(SmashactivatedpotioneffectMobEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("sylelio:smashactivatedpotioneffect")));
		// Counts every sound event in the sylelio namespace, so adding or removing one changes the
		// 12.
		assertEquals(12, ForgeRegistries.SOUND_EVENTS.getValues().stream().filter(s -> ForgeRegistries.SOUND_EVENTS.getKey(s).m_135827_().equals("sylelio")).count());
		assertNotNull(EntityRenderersEvent.RegisterRenderers.PROVIDERS.get(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("sylelio:smash_projectile_handle"))));
		// the three smoke particle types each have a provider
		for (String particle : List.of("red_smoke", "white_smoke", "yellowsmoke"))
			assertNotNull(host.minecraft().particleEngine().createParticle((SimpleParticleType) ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("sylelio", particle)), 0, 1, 0, 0, 0, 0), particle);
		// five toggles, -1 until the join sets them, on every player
		List<Attribute> toggles = ForgeRegistries.ATTRIBUTES.getValues().stream().filter(a -> ForgeRegistries.ATTRIBUTES.getKey(a).m_135827_().equals("sylelio")).toList();
		assertEquals(5, toggles.size());
		for (Attribute toggle : toggles) {
			// A default of -1 marks a toggle the join has not set yet.
			assertEquals(-1, toggle.defaultValue());
			assertNotNull(server().m_21051_(toggle));
			assertNotNull(client().m_21051_(toggle));
		}
		try (var files = Files.list(run.resolve("config/Sylelio Config"))) {
			// The six files are General, Gui, first person slide animations, Vfx, Sfx and
			// Animation.
			assertEquals(6, files.count());
		}
		for (String key : List.of("slide", "smash", "walljump_keybind", "wallrunkey", "slidebuttoggle", "wall_hangkey"))
			assertNotNull(KeyMapping.get("key.sylelio." + key), key);
		// both channels carry their messages: the variables reach the client, the movement keys the server
		vars(server()).slideYAW = 42;
		// The value is set and synced on the server; the key press and two ticks give the packet
		// time to reach the client.
		vars(server()).syncPlayerVariables(server());
		cmd("key forward down", "tick 2");
		assertEquals(42, vars(client()).slideYAW);
		// The server keeps the client's forward key as a persistent boolean.
		assertTrue(server().getPersistentData().m_128471_("sylelio_forward"));
	}
}
