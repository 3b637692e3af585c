/*
 * Drives slides through the host and checks the resulting variables, poses, sounds, particles and
 * animation log. slidestopnumber is compared against SlidefuncycurveProcedure.funcy and drops by
 * the 0.25 friction each ground tick. Helpers build a run-up and a step to slide off, and drain
 * the animation log so each check sees only entries since the last drain.
 */
package sylelio;

import sylelio.procedures.SlidefuncycurveProcedure;

import dev.kosmx.playerAnim.api.layered.ModifierLayer;

import java.util.List;

import net.minecraft.world.entity.Pose;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Slide, toggle, over water, hop, slide jump and the spin after a dash flip. */
class SlideTest extends HostTest {
	static String animations() {
		// Joining and clearing happen under the log's lock, so no entry added in between is lost;
		// SmashTest reuses this to drain the log.
		synchronized (ModifierLayer.LOG) {
			String all = String.join(",", ModifierLayer.LOG);
			ModifierLayer.LOG.clear();
			return all;
		}
	}

	void slide() {
		// Fifteen ticks of walking build the speed that the stop number is worked out from.
		cmd("key forward down", "tick 15", "key slide down", "tick 2");
	}

	/** Starts a slide on a one-block step that ends a few blocks ahead. */
	void slideOffAStep() {
		start();
		// A 3-wide stone step runs from z -20 to -11; from z -18.5 the slide has 8.5 blocks of
		// step before it drops by one.
		for (int x = -1; x <= 1; x++)
			for (int z = -20; z <= -11; z++)
				cmd("block " + x + " 1 " + z + " minecraft:stone");
		cmd("tp 0.5 2 -18.5");
		slide();
	}

	String player(String frame) {
		return frame.lines().filter(l -> l.contains("player #")).findFirst().orElseThrow();
	}

	@Test
	void holdingTheSlideKeySlidesAlongTheHeadingUntilLetGo() {
		start();
		cmd("key forward down", "tick 15");
		double speed = vars(server()).SpeedometerspeedbutnoY;
		cmd("key slide down", "tick 2");
		assertTrue(vars(server()).slidehasbeensliding && vars(server()).SlidingHeldDown && vars(server()).disableplayermovementinputs);
		// The stop number comes from the speed read before the press, within 0.5.
		assertEquals(SlidefuncycurveProcedure.funcy(speed), vars(server()).slidestopnumber, 0.5);
		assertEquals(0, vars(server()).slideYAW, 1e-6);
		assertEquals(Pose.SPIN_ATTACK, client().pose());
		double z = client().m_20189_(), stop = vars(server()).slidestopnumber;
		List<String> played = host.minecraft().soundManager().played;
		played.clear();
		cmd("tick 12");
		assertTrue(client().m_20189_() - z > 5, "pushed along +Z");
		// Twelve ground ticks at 0.25 friction take 3 off the stop number.
		assertEquals(stop - 12 * 0.25, vars(server()).slidestopnumber, 1e-9);
		assertTrue(played.stream().anyMatch(s -> s.startsWith("sylelio:slidesliding1")), played::toString);
		assertTrue(played.stream().noneMatch(s -> s.contains(".step")), "footsteps are dropped while sliding");
		assertTrue(host.minecraft().soundManager().dropped.stream().anyMatch(s -> s.contains(".step")));
		// The start animation must come before the ongoing one.
		assertTrue(animations().matches(".*slidestart.*slidedoing.*"));
		cmd("key slide up", "tick 2");
		assertFalse(vars(server()).SlidingHeldDown || vars(server()).slidehasbeensliding);
		// Speed gain stays blocked for a short time after letting go: true 2 ticks after release,
		// false 6 ticks later.
		assertTrue(vars(server()).prohibitslidespedgain);
		assertTrue(animations().contains("animationcancel"));
		cmd("tick 6");
		assertFalse(vars(server()).prohibitslidespedgain);
	}

	@Test
	void aSlideEndsByItselfAndAStandingSlideIsACrawl() {
		start();
		slide();
		// Forty ticks are enough for the slide to end on its own with the key still held.
		cmd("tick 40");
		assertFalse(vars(server()).slidehasbeensliding);
		// Pressing slide again from standing, with no forward key, gives the crawl state instead
		// of a slide.
		cmd("key forward up", "key slide up", "tick 20", "key slide down", "tick 2");
		assertTrue(vars(server()).Crawlstatefromslide);
		assertFalse(vars(server()).slidehasbeensliding);
	}

	@Test
	void whileSlidingCrouchAndBobbingAreOffAndTheHandsEaseIn() throws Exception {
		start();
		cmd("key forward down", "tick 15");
		String walking = cmd("render");
		assertTrue(walking.contains("hand MAIN_HAND: ["), "view bobbing while walking");
		cmd("key slide down", "tick 4", "key sneak down", "tick 2");
		assertFalse(client().input.f_108573_);
		assertEquals(Pose.SPIN_ATTACK, client().pose());
		assertTrue(cmd("render").contains("hand MAIN_HAND: identity"), "bobbing dropped, hands at the start of the ease");
		Thread.sleep(300);
		String eased = cmd("render");
		// 0.5 and 0.866 are the cos and sin of 60 degrees, the default MainHand Rotation Z,
		// followed by -0.7 along the hand's own z.
		assertTrue(eased.contains("hand MAIN_HAND: [0.500 -0.866 0.000 0.000; 0.866 0.500 0.000 0.000; 0.000 0.000 1.000 -0.700"), "rotated, then moved along its own z: " + eased);
	}

	@Test
	void theToggleKeyStartsAndEndsASlide() {
		start();
		cmd("key forward down", "tick 15", "key slidetoggle down", "key slidetoggle up", "tick 3");
		assertTrue(vars(server()).slidehasbeensliding);
		cmd("key slidetoggle down", "key slidetoggle up", "tick 2");
		assertFalse(vars(server()).slidehasbeensliding || vars(server()).SlidingHeldDown);
		assertTrue(animations().contains("animationcancel"));
	}

	@Test
	void aFastSlideBouncesOverWater() {
		start();
		// Water from z 5 to 11 lies in the path of a slide along +Z.
		for (int z = 5; z < 12; z++)
			cmd("block 0 0 " + z + " minecraft:water");
		slide();
		double lowest = 9;
		for (int i = 0; i < 8; i++) {
			cmd("tick");
			lowest = Math.min(lowest, client().m_20186_());
		}
		String state = cmd("state");
		assertTrue(state.contains("sylelio:waterplopslide"), state);
		assertTrue(state.contains("minecraft:particle_123769"), state);
		// The lowest y over eight ticks must stay above 0.5, so the player skims the surface.
		assertTrue(lowest > 0.5, "kept above the water");
	}

	@Test
	void landingWhileSlidingWorksOutANewStopNumber() {
		slideOffAStep();
		double before = vars(server()).slidestopnumber;
		// Ticks until the player has dropped off the step, at most 20, then two more to land at y
		// 1.
		for (int i = 0; i < 20 && client().m_20186_() > 1.5; i++)
			cmd("tick");
		cmd("tick 2");
		assertEquals(1.0, client().m_20186_(), 1e-6);
		assertTrue(vars(server()).slidestopnumber > before, "a new stop number after the hop");
		assertEquals(0, vars(server()).slideYAW, 1e-6);
	}

	@Test
	void aFallAddsAtMostTheYSpeedCapToTheSlide() throws Exception {
		start();
		cmd("tick 2", "tp 0.5 20 0.5", "key slide down", "tick 35");
		// Falling 19 blocks with slide held gives funcy of the default Y speed cap 8, not of the
		// actual fall speed.
		assertEquals(SlidefuncycurveProcedure.funcy(8), vars(server()).slidestopnumber, 1e-9, "a slide started by landing from 19 blocks");
		host.stop();
		edit("\"Y speed Cap used for speed multipliers\" = 8.0", "\"Y speed Cap used for speed multipliers\" = 0.0");

		slideOffAStep();
		// the landing reads the speeds from before its tick; the ground friction (0.25) follows in the same tick
		double horizontal = 0;
		for (int i = 0; i < 20 && (server().m_20186_() > 1.5 || !server().m_20096_()); i++) {
			// The larger of the two speed readings from the last airborne tick is the one the
			// landing uses.
			horizontal = Math.max(vars(server()).delayedspeedcalc, vars(server()).SpeedometerspeedbutnoY);
			cmd("tick");
		}
		// With a cap of 0 only the horizontal speed counts, scaled by 0.85, then one friction step
		// of 0.25 is taken off.
		assertEquals(SlidefuncycurveProcedure.funcy(horizontal * 0.85) - 0.25, vars(server()).slidestopnumber, 1e-9, "a hop adds no fall above a cap of 0");
	}

	@Test
	void slideJumpNeedsTheConfigAndBoostsWhenLookingUp() throws Exception {
		start();
		slide();
		cmd("key jump down", "tick 2", "key jump up");
		// With slidejumping off, a jump leaves the slide running.
		assertTrue(vars(server()).slidehasbeensliding, "a plain jump while slidejumping is off");
		host.stop();
		edit("\"enable slidejumping\" = false", "\"enable slidejumping\" = true");

		start();
		slide();
		animations();
		double z = client().m_20189_();
		cmd("look 0 0", "key jump down", "tick", "key jump up");
		double plain = client().m_20189_() - z;
		cmd("tick");
		assertFalse(vars(server()).slidehasbeensliding);
		assertTrue(host.minecraft().soundManager().played.stream().anyMatch(s -> s.startsWith("sylelio:slidejumpsound")));
		assertTrue(animations().contains("sylelio:dashflip"));

		start();
		slide();
		animations();
		z = client().m_20189_();
		cmd("look 0 -30", "key jump down", "tick", "key jump up");
		// Pitch -30 looks up; the boost adds over half a block to that tick's travel compared with
		// the level jump.
		assertTrue(client().m_20189_() - z > plain + 0.5, "boost along the heading");
		assertTrue(animations().contains("sylelio:dashflip2"));
		// The body spins in the frames after the dash flip, for 600 ms
		assertFalse(player(cmd("render")).contains("identity"));
		Thread.sleep(700);
		cmd("render");
		assertTrue(player(cmd("render")).contains("identity"));
	}
}
