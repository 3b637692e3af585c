/*
 * Checks the ability attributes: login sets them from the config on server and client, the
 * override option decides whether already set values are replaced, and a respawn keeps base values
 * and synced variables.
 */
package sylelio;

import sylelio.procedures.AttributesonjoinProcedure;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Attributes from the config at login, kept with the variables on respawn. */
class JoinAndRespawnTest extends HostTest {
	static double toggle(Player player, String id) {
		return player.m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation(id))).m_22135_();
	}

	@Test
	void loginSetsEachToggleFromTheConfigOnBothSides() throws Exception {
		start();
		// One tick lets the join run and reach the client before the values are read.
		cmd("tick");
		assertEquals(1, toggle(server(), "sylelio:enablewallhang"));
		assertEquals(1, toggle(client(), "sylelio:enable_smash"));
		host.stop();
		edit("\"enable wallhang\" = true", "\"enable wallhang\" = false");
		start();
		cmd("tick");
		assertEquals(0, toggle(server(), "sylelio:enablewallhang"));
		assertEquals(0, toggle(client(), "sylelio:enablewallhang"));
		// Only the edited toggle changes; the others keep the config's true.
		assertEquals(1, toggle(client(), "sylelio:enable_wallrun"));
	}

	@Test
	void withoutOverrideOnlyUnsetTogglesFollowTheConfig() throws Exception {
		start();
		host.stop();
		edit("\"Should Config override Attributes\" = true", "\"Should Config override Attributes\" = false");
		start();
		Attribute smash = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("sylelio:enable_smash"));
		// The fresh player starts at the attribute default of -1, so it still follows the config
		// and reads 1.
		assertEquals(1, toggle(server(), "sylelio:enable_smash"));
		server().m_21051_(smash).m_22100_(0);
		// Without override, re-running the join leaves a value already set to 0, since only unset
		// toggles are written.
		AttributesonjoinProcedure.execute(server());
		assertEquals(0, toggle(server(), "sylelio:enable_smash"));
	}

	@Test
	void respawnKeepsAttributeBaseValuesAndVariables() {
		start();
		Attribute wallrun = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("sylelio:enable_wallrun"));
		server().m_21051_(wallrun).m_22100_(0);
		vars(server()).slideYAW = 33;
		cmd("respawn", "tick");
		// The base value must survive the respawn, not only the current one, and the client
		// mirrors both the variable and the toggle.
		assertEquals(0, server().m_21051_(wallrun).m_22115_());
		assertEquals(33, vars(server()).slideYAW);
		assertEquals(33, vars(client()).slideYAW);
		assertEquals(0, toggle(client(), "sylelio:enable_wallrun"));
	}
}
