/*
 * Presses keys and reads the client's input impulses and body yaw to see the mixins act, both
 * while sliding and while hanging.
 */
package sylelio;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The mod's two mixins, applied by the host's agent: the movement input while sliding or hanging, and the body yaw while hanging. */
class MixinTest extends HostTest {
	@Test
	void walkingInputIsHeldBackWhileSliding() {
		start();
		cmd("key forward down", "key left down", "tick");
		// With forward and left held, both impulses are 1; once sliding, forward stays pressed but
		// its impulse is 0.
		assertEquals(1, client().input.f_108567_);
		assertEquals(1, client().input.f_108566_);
		cmd("key left up", "tick 14", "key slide down", "tick 3");
		assertTrue(client().input.f_108568_, "forward is still held");
		assertEquals(0, client().input.f_108567_);
	}

	@Test
	void aHangingPlayerMovesOnlySidewaysWithItsBodySquareToTheWall() {
		start();
		// A three-wide, two-high stone wall on the -X side gives the player something to hang on.
		for (int z = -1; z <= 1; z++)
			cmd("block -1 1 " + z + " minecraft:stone", "block -1 2 " + z + " minecraft:stone");
		cmd("tick 2", "key wallhang down", "key wallhang up", "look 50 0", "key jump down", "tick", "key jump up");
		for (int i = 0; i < 20 && !vars(client()).ishangingtowall; i++)
			cmd("tick");
		cmd("key forward down", "key left down", "tick 2");
		assertTrue(vars(client()).ishangingtowall);
		// The look was turned to yaw 50, but the body is held at 90, both in the player field and
		// in the host's state output.
		assertEquals(90, client().f_20883_, 1e-6);
		assertTrue(cmd("state").contains("bodyYaw 90.0"));
		assertEquals(0, client().input.f_108567_);
		assertEquals(1, client().input.f_108566_);
	}
}
