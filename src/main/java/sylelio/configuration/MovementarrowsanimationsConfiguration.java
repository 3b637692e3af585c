/*
 * Builds a config spec with one section that holds a slide animation toggle, on by default, and a
 * list of item ids, empty by default, whose validator returns true and so accepts every entry.
 */
package sylelio.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

import java.util.List;

public class MovementarrowsanimationsConfiguration {
	public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
	public static final ForgeConfigSpec SPEC;
	public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLESLIDEANIM;
	public static final ForgeConfigSpec.ConfigValue<List<? extends String>> NOANIMITEMLIST;
	static {
		BUILDER.push("Slide Animations");
		ENABLESLIDEANIM = BUILDER.define("enable slide animations", true);
		NOANIMITEMLIST = BUILDER.comment("item ids (namespace:path) held in a hand that the slide and wallrun animations keep that hand free for").defineList("items that use the one handed animations", List.of(), entry -> true);
		BUILDER.pop();
		SPEC = BUILDER.build();
	}
}
