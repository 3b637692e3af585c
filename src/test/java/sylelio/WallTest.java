/*
 * Plays wallrun, wall hang and walljump through the host. Each test builds stone walls with block
 * commands, queues key presses that act on the next client tick and steps ticks. It then checks
 * the mod's player variables on both sides, the client player's position and motion, the client's
 * sounds and the server's particle log. vfx turns a visual-effects toggle on by editing its config
 * and restarting the host, which starts a fresh world, so the walls are built again after it.
 */
package sylelio;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Wallrun, wall hang and walljump. */
class WallTest extends HostTest {
	/**
	 * Places stone at x over y0..y1 and z0..z1, with all ends included; blocks(1, 1, 3, 0, 9)
	 * gives a wall 3 high and 10 long, which takes 30 commands.
	 */
	void blocks(int x, int y0, int y1, int z0, int z1) {
		for (int y = y0; y <= y1; y++)
			for (int z = z0; z <= z1; z++)
				cmd("block " + x + " " + y + " " + z + " minecraft:stone");
	}

	/**
	 * Stops the host before writing so that the restart rereads the file; the assertion fails
	 * first if the key is missing or is not set to false.
	 */
	void vfx(String key) throws Exception {
		host.stop();
		Path file = run.resolve("config/Sylelio Config/Sylelio Vfx.toml");
		String off = "\"" + key + "\" = false", text = Files.readString(file);
		assertTrue(text.contains(off), off);
		Files.writeString(file, text.replace(off, "\"" + key + "\" = true"));
		start();
	}

	List<String> played() {
		return host.minecraft().soundManager().played;
	}

	String particles() {
		return String.join(",", host.server().level().particleLog);
	}

	/**
	 * True while either side still has the flag, so asserting it false needs both sides to have
	 * ended the run.
	 */
	boolean running() {
		return vars(server()).wallrunhasbeenwallrunning || vars(client()).wallrunhasbeenwallrunning;
	}

	/** From before the wall's start: walk beside it, then jump (pressing the wallrun key with it when asked). */
	void jumpAlongTheWall(boolean press) {
		// Starts 1.5 blocks before the wall's near end at z 0 and walks 8 ticks toward +z before
		// jumping; jump and wallrun are let go one tick later.
		cmd("tp 0.5 1 -1.5", "key forward down", "tick 8", "key jump down");
		if (press)
			cmd("key wallrun down");
		cmd("tick", "key jump up", "key wallrun up", "tick 2");
	}

	@Test
	void wallrunHoldsThePlayerOnTheWallUntilItEnds() throws Exception {
		start();
		blocks(1, 1, 3, 0, 9);
		// the speedometer's five-tick rhythm then keeps the speed between 6 and 12 across two steps
		cmd("tick");
		jumpAlongTheWall(true);
		List<Integer> steps = new ArrayList<>();
		// Runs up to 30 ticks until z reaches 9.5. Full-volume stone steps are removed from the
		// client's sound list as they are counted, so each is recorded once, at the tick it
		// appears.
		for (int t = 0; t < 30 && client().m_20189_() < 9.5; t++) {
			assertTrue(vars(server()).wallrunhasbeenwallrunning && vars(client()).wallrunhasbeenwallrunning);
			if (played().removeIf(s -> s.startsWith("minecraft:block.stone.step") && s.contains("volume 1.000")))
				steps.add(t);
			cmd("tick");
		}
		assertTrue(client().m_20189_() >= 9.5 && client().m_20186_() > 2.2, "held up: a free fall from the jump would be on the floor by now");
		assertTrue(client().m_20184_().f_82481_ > 0.6, "sped up along the wall");
		assertEquals(2, steps.size(), steps::toString);
		assertEquals(7, steps.get(1) - steps.get(0), "between speed 6 and 12 the wall steps every 7 ticks");
		cmd("tick 2");
		assertFalse(running(), "past the wall's end");

		// Wallrun stays on from the earlier press, so this jump runs without the key; a further
		// press stops the run and clears the server's Wallrunkeyisheldown.
		jumpAlongTheWall(false);
		assertTrue(running());
		cmd("key wallrun down", "tick 2", "key wallrun up");
		assertFalse(running() || vars(server()).Wallrunkeyisheldown, "a second press");

		cmd("key wallrun down", "tick", "key wallrun up");
		jumpAlongTheWall(false);
		cmd("key forward up");
		// With forward released, the player sinks beside the wall until landing or until 30 ticks
		// pass; fall distance must stay 0 on both sides throughout.
		for (double y = client().m_20186_(), t = 0; t < 30 && !client().m_20096_(); y = client().m_20186_(), t++) {
			assertEquals(0, server().f_19789_ + client().f_19789_);
			cmd("tick");
			assertTrue(y - client().m_20186_() < 0.11, "sinking slowly: a free fall passes 0.15 a tick by its second tick");
		}
		assertTrue(client().m_20096_() && client().m_20189_() < 9, "landed beside the wall");
		cmd("tick");
		assertFalse(running(), "landing");

		jumpAlongTheWall(false);
		// Crouching throws the player toward -x, away from the wall at x 1.
		cmd("key sneak down", "tick 2", "key sneak up");
		assertFalse(running(), "crouching bumps the player off");
		assertTrue(client().m_20184_().f_82479_ < -0.3 && client().m_20185_() < 0.5);

		// the block particles come above speed 6 (WallruneffectsProcedure reads no toggle; the toggle's own particles need the server's forward flag)
		vfx("Enable Wallrun Particles");
		blocks(1, 1, 3, 0, 9);
		jumpAlongTheWall(true);
		// Eight more ticks lift the horizontal speed above 6, where the block particles start.
		cmd("tick 8");
		assertTrue(vars(server()).SpeedometerspeedbutnoY > 6);
		assertTrue(particles().contains("minecraft:block[minecraft:stone]"), particles());
	}

	@Test
	void wallHangHoldsThePlayerOnTheLedge() {
		start();
		// Builds a post at x -1, z 0 from y 1 to 2, plus one block at y 7; yaw 50 turns the look
		// toward -x, the wall's side.
		blocks(-1, 1, 2, 0, 0);
		blocks(-1, 7, 7, 0, 0);
		cmd("tp 0.3 1 0.5", "look 50 0", "tick 2", "key wallhang down", "tick", "key wallhang up", "key jump down", "tick", "key jump up", "tick 10");
		assertTrue(vars(server()).ishangingtowall && vars(client()).ishangingtowall);
		double y = client().m_20186_();
		cmd("tick 5");
		assertEquals(y, client().m_20186_());
		assertEquals(0, client().m_20184_().lengthSqr());
		assertTrue(SlideTest.animations().contains("sylelio:wallhang"));
		assertTrue(cmd("render").contains("hand MAIN_HAND: [1.000 0.000 0.000 0.000; 0.000 0.998 -0.070"), "hands tilted");
		cmd("key wallhang down", "tick 2", "key wallhang up", "tick 10");
		assertFalse(vars(server()).ishangingtowall || vars(client()).ishangingtowall);
		assertTrue(client().m_20096_(), "let go");

		// three blocks high: the scramble on the way down, then the hang on its top
		blocks(-1, 3, 3, 0, 0);
		// Jumping and pressing wallhang 7 ticks later starts the scramble with exactly 0.4 upward
		// motion; 8 ticks on, the player hangs above y 2.7.
		cmd("key jump down", "tick", "key jump up", "tick 7", "key wallhang down", "tick", "key wallhang up");
		assertEquals(0.4, client().m_20184_().f_82480_, 1e-9);
		assertTrue(SlideTest.animations().contains("sylelio:wallscramble"));
		cmd("tick 8");
		assertTrue(played().stream().anyMatch(s -> s.startsWith("minecraft:block.stone.step") && s.contains("volume 0.300")), played()::toString);
		assertTrue(vars(client()).ishangingtowall && client().m_20186_() > 2.7);

		// hanging high up while a smash starts cancels it
		cmd("tp 0.3 7.5 0.5", "tick 50");
		assertTrue(vars(server()).ishangingtowall);
		SlideTest.animations();
		cmd("key smash down", "tick 3", "key smash up");
		assertTrue(SlideTest.animations().contains("animationcancel"));
		assertFalse(vars(server()).playersmashingfallmasg);
		assertTrue(server().effects().isEmpty());
	}

	@Test
	void walljumpThrowsThePlayerOffAWallInTheAir() throws Exception {
		start();
		blocks(1, 1, 2, 0, 2);
		// On the ground beside the wall the key does nothing: height and horizontal motion stay
		// unchanged.
		cmd("tp 0.5 1 1.5", "tick 3", "key walljump down", "tick", "key walljump up");
		assertEquals(1.0, client().m_20186_());
		assertEquals(0, Math.abs(client().m_20184_().f_82479_) + Math.abs(client().m_20184_().f_82481_), "nothing on the ground");
		// In the air, 4.5 blocks from the wall's near end, the key does nothing either.
		cmd("tp 0.5 1 -4.5", "tick 2", "key jump down", "tick", "key jump up", "tick", "key walljump down", "tick 2", "key walljump up");
		assertEquals(0.5, client().m_20185_(), "nothing away from walls");
		assertTrue(played().stream().noneMatch(s -> s.contains("walljump")));

		cmd("tp 0.5 1 1.5", "tick 2", "key jump down", "tick", "key jump up", "tick", "key walljump down");
		// The position is taken just before the tick the key acts on, so the difference is that
		// one tick's whole walljump.
		var before = client().m_20182_();
		cmd("tick", "key walljump up");
		var moved = client().m_20182_().subtract(before);
		assertEquals(-0.6, moved.f_82479_, 1e-6, "away from the wall by the separation force");
		assertEquals(0.5, moved.f_82480_, 1e-6, "up by the configured height");
		assertEquals(0.6, moved.f_82481_, 1e-6, "along the look by the speed gain");
		cmd("tick");
		assertTrue(played().stream().anyMatch(s -> s.startsWith("sylelio:walljumpsfxsound")));
		assertEquals("", particles());

		vfx("Enable Walljump Break Particles");
		blocks(1, 1, 2, 0, 2);
		cmd("tp 0.5 1 1.5", "tick 2", "key jump down", "tick", "key jump up", "tick", "key walljump down", "tick 2", "key walljump up");
		assertTrue(particles().contains("minecraft:block[minecraft:stone]"), particles());
	}
}
