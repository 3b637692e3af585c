/*
 * Builds one Forge config spec with a GUI section holding the smash gauge toggle and a Smash Gui
 * section holding its two screen offsets.
 */
package sylelio.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

public class HyperslideguiConfiguration {
	public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
	public static final ForgeConfigSpec SPEC;
	public static final ForgeConfigSpec.ConfigValue<Boolean> SHOWSMASHGUI;

	public static final ForgeConfigSpec.ConfigValue<Double> SMASHXOFFSET;
	public static final ForgeConfigSpec.ConfigValue<Double> SMASHYOFFSET;
	static {
		BUILDER.push("GUI");
		SHOWSMASHGUI = BUILDER.define("Show Smash Gui", true);
        BUILDER.pop();

		BUILDER.push("Smash Gui");
		SMASHXOFFSET = BUILDER.define("Smash XZ ScreenPosition", 94.0);
		SMASHYOFFSET = BUILDER.define("Smash Y ScreenPosition", 39.0);
		BUILDER.pop();
		// Must run after every define call, since only values defined before build belong to SPEC.
		SPEC = BUILDER.build();
	}
}
