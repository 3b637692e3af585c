/*
 * Declares visual-effect toggles as a separate Forge config spec, built the same way as the
 * gameplay settings: four Boolean settings, each in its own section, then SPEC is built after all
 * of them are defined.
 */
package sylelio.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

public class MovementarrowsvfxConfiguration {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLEWALLJUMPBREAKPARTICLES;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLESWALLRUNPARTICLES;
    public static final ForgeConfigSpec.ConfigValue<Boolean> SHOWWARNINGSMASHMAGICIRCLE;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLESLIDEPARTICLES;

    static {
        BUILDER.push("Walljump");
        ENABLEWALLJUMPBREAKPARTICLES = BUILDER.define("Enable Walljump Break Particles", false);
        BUILDER.pop();
        BUILDER.push("Wallrun");
        ENABLESWALLRUNPARTICLES = BUILDER.define("Enable Wallrun Particles", false);
        BUILDER.pop();
        BUILDER.push("Smash Vfx");
        // The doubled single quotes are part of the key text, and the file must match them
        // exactly.
        SHOWWARNINGSMASHMAGICIRCLE = BUILDER.define("Show ''Warning'' Magic Circle where a smash is going to land", true);
        BUILDER.pop();
        BUILDER.push("Slide");
        ENABLESLIDEPARTICLES = BUILDER.define("enable slide particles", false);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
