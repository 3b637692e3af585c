/*
 * Declares the slide hand-pose settings as a third Forge config spec: one on/off switch, rotation
 * and position values for each hand in separate sections, and one timing value. The static block
 * registers them in order and builds SPEC last, so every field is set before the spec exists. Each
 * number is a Double define with no range, so any Double value passes.
 */
package sylelio.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

public class SlidearmrotationmovementarrowsConfiguration {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLESLIDEXPERIMENTALANIMATIONS;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDEMAINHANDROTATIONX;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDEMAINHANDROTATIONY;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDEMAINHANDROTATIONZ;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDEOFFHANDROTATIONX;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDEOFFHANDROTATIONY;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDEOFFHANDROTATIONZ;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDEMAINHANDPOSITIONX;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDEMAINHANDPOSITIONY;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDEMAINHANDPOSITIONZ;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDEOFFHANDPOSITIONZ;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDEOFFHANDPOSITIONY;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDEOFFHANDPOSITIONX;
    public static final ForgeConfigSpec.ConfigValue<Double> POSITIONTIMESLIDETHINGCOOL;

    static {
        BUILDER.push("Slide Experimental Hands Animation");
        ENABLESLIDEXPERIMENTALANIMATIONS = BUILDER.define("enable Slide Experimental Hands Animation", true);
        BUILDER.pop();
        BUILDER.push("MainHand Rotation");
        SLIDEMAINHANDROTATIONX = BUILDER.define("MainHand Rotation X", 0.0);
        SLIDEMAINHANDROTATIONY = BUILDER.define("MainHand Rotation Y", 0.0);
        // Of the six rotation defaults, only the two Z values are non-zero: 60 for the main hand
        // and -0.7 for the off hand.
        SLIDEMAINHANDROTATIONZ = BUILDER.define("MainHand Rotation Z", 60.0);
        BUILDER.pop();
        BUILDER.push("OffHand Rotation");
        SLIDEOFFHANDROTATIONX = BUILDER.define("OffHand Rotation X", 0.0);
        SLIDEOFFHANDROTATIONY = BUILDER.define("OffHand Rotation Y", 0.0);
        SLIDEOFFHANDROTATIONZ = BUILDER.define("OffHand Rotation Z", -0.7);
        BUILDER.pop();
        BUILDER.push("MainHand Position");
        SLIDEMAINHANDPOSITIONX = BUILDER.define("MainHand Position X", 0.0);
        SLIDEMAINHANDPOSITIONY = BUILDER.define("MainHand Position Y", 0.0);
        // The main-hand Z position is the only non-zero position default.
        SLIDEMAINHANDPOSITIONZ = BUILDER.define("MainHand Position Z", -0.7);
        BUILDER.pop();
        BUILDER.push("OffHand Position");
        // Off-hand position keys are defined in Z, Y, X order, the reverse of the main-hand order.
        // The order of the defines does not change their keys.
        SLIDEOFFHANDPOSITIONZ = BUILDER.define("OffHand Position Z", 0.0);
        SLIDEOFFHANDPOSITIONY = BUILDER.define("OffHand Position Y", 0.0);
        SLIDEOFFHANDPOSITIONX = BUILDER.define("OffHand Position X", 0.0);
        BUILDER.pop();
        BUILDER.push("time it takes to get to the position/rotation");
        // The section and the key share one name, so the setting's full path repeats it.
        POSITIONTIMESLIDETHINGCOOL = BUILDER.define("time it takes to get to the position/rotation", 220.0);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
