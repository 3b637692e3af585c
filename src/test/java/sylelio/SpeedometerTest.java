/*
 * Checks that 20 ticks of walking give the server a horizontal speed near 4.3, equal to its full
 * speed, that the client has it after one more tick, that the speedometer draws it as "4" from
 * hotbar slot 3 but draws no text from slot 20, and that a fall raises only the full speed.
 */
package sylelio;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The speed worked out from the position, shown while the speedometer is in the hotbar. */
class SpeedometerTest extends HostTest {
	@Test
	void walkingSpeedIsShownWithTheSpeedometerInTheHotbar() {
		start();
		cmd("key forward down", "tick 20");
		double speed = vars(server()).SpeedometerspeedbutnoY;
		assertEquals(4.3, speed, 0.3);
		assertEquals(speed, vars(server()).currentplayerspeed, 1e-9);
		cmd("tick");
		assertEquals(speed, vars(client()).SpeedometerspeedbutnoY, 0.3);
		assertTrue(cmd("give 3 sylelio:speedometer", "tick", "render").contains("text \"4\""));
		cmd("give 3 minecraft:air", "give 20 sylelio:speedometer", "tick");
		assertFalse(cmd("render").contains("text \""));
	}

	@Test
	void fallingRaisesOnlyTheFullSpeed() {
		start();
		cmd("tp 0.5 30 0.5", "tick 12");
		assertTrue(vars(server()).currentplayerspeed > 4);
		assertEquals(0, vars(server()).SpeedometerspeedbutnoY, 1e-9);
	}
}
