/*
 * Builds a config spec with one section that holds a single volume number, 0.5 by default, defined
 * without a range limit.
 */
package sylelio.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

public class MovementarrowssfxconfigConfiguration {
	public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
	public static final ForgeConfigSpec SPEC;
	public static final ForgeConfigSpec.ConfigValue<Double> TIER4SMASHEXPLOSIONVOLUME;
	static {
		BUILDER.push("Smash Sfx");
		TIER4SMASHEXPLOSIONVOLUME = BUILDER.define("tier 4 smash explosion volume", 0.5);
		BUILDER.pop();
		SPEC = BUILDER.build();
	}
}
