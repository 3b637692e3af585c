/*
 * Checks that held movement keys reach the server as persistent booleans and set a slow slide's
 * heading.
 */
package sylelio;

import sylelio.procedures.WasdinputsenderProcedure;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The client's movement keys reach the server and steer a slow slide. */
class MovementKeysTest extends HostTest {
	@Test
	void movementKeysReachTheServer() {
		start();
		cmd("key left down", "tick 2");
		assertTrue(server().getPersistentData().m_128471_("sylelio_left"));
		cmd("key left up", "key right down", "tick 2");
		assertFalse(server().getPersistentData().m_128471_("sylelio_left"));
		assertTrue(server().getPersistentData().m_128471_("sylelio_right"));
		// The procedure copies the booleans into the dash variables; with right held, D is set and
		// A is not.
		WasdinputsenderProcedure.execute(server());
		assertTrue(vars(server()).localdashvariableD);
		assertFalse(vars(server()).LOCALDASHVARIABLEA);
	}

	@Test
	void slowSlideTakesItsHeadingFromTheKeys() {
		start();
		cmd("key right down", "tick 15", "key slide down", "tick 2");
		assertTrue(vars(server()).slidehasbeensliding);
		// With only right held, the heading is 90 instead of the forward 0.
		assertEquals(90, vars(server()).slideYAW, 1e-6);
	}
}
