/*
 * Checks that the six config files are written with their sections, keys and defaults. Also checks
 * that an edited value, read at the next start, changes slide friction in play.
 */
package sylelio;

import sylelio.configuration.MovementArrowsconfigConfiguration;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Six files with their sections and defaults; an edited value counts at the next start. */
class ConfigFilesTest extends HostTest {
	/**
	 * Starts a slide after 15 ticks of walking, then returns how much slidestopnumber drops over
	 * one more ground tick, which equals the configured friction.
	 */
	double frictionPerGroundTick() {
		cmd("key forward down", "tick 15", "key slide down", "tick 2");
		double before = vars(server()).slidestopnumber;
		cmd("tick");
		return before - vars(server()).slidestopnumber;
	}

	@Test
	void filesHoldTheirDefaultsAndAnEditedValueChangesTheGame() throws Exception {
		start();
		Path folder = run.resolve("config/Sylelio Config");
		String general = Files.readString(folder.resolve("Sylelio General.toml"));
		for (String text : new String[] {"[\"Toggle Base Mechanics\"]", "\"enable slidejumping\" = false", "[slide]", "\"slide friction \" = 0.25", "[Smash]",
				"\"text to display when smash is still on Cooldown\" = \"Smash is Still On CoolDown!\"", "#Disclaimer"})
			assertTrue(general.contains(text), text);
		assertTrue(Files.readString(folder.resolve("Sylelio Gui.toml")).contains("\"Smash XZ ScreenPosition\" = 94.0"));
		assertTrue(Files.readString(folder.resolve("first person slide animations.toml")).contains("\"MainHand Rotation Z\" = 60.0"));
		assertTrue(Files.readString(folder.resolve("Sylelio Vfx.toml")).contains("\"Enable Wallrun Particles\" = false"));
		// Only a value is checked here, so these two lines match any key holding it.
		assertTrue(Files.readString(folder.resolve("Sylelio Sfx.toml")).contains("0.5"));
		assertTrue(Files.readString(folder.resolve("Sylelio Animation.toml")).contains("true"));
		assertEquals(0.25, frictionPerGroundTick(), 1e-9);

		// The host is stopped before the file is written, so the next start reads the edit.
		host.stop();
		// The key has a trailing space inside its quotes. On a mismatch replace does nothing,
		// which would only show as the final asserts failing.
		Files.writeString(folder.resolve("Sylelio General.toml"), general.replace("\"slide friction \" = 0.25", "\"slide friction \" = 0.5"));
		start();
		assertEquals(0.5, MovementArrowsconfigConfiguration.SLIDEFRICTIONCONFIG.get());
		assertEquals(0.5, frictionPerGroundTick(), 1e-9);
	}
}
