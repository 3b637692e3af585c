/*
 * Declares the mod's gameplay settings as a single Forge config spec. A static initializer walks
 * one builder through six sections, registering each setting with its key and default, and builds
 * SPEC once every value is defined. Each public ConfigValue field is a handle that other code
 * reads later; the spec holds no values until Forge loads it from a file. The push, define, pop
 * and build calls must keep their order, because each define is filed under whichever sections are
 * open at that moment, and build captures only what was defined before it.
 */
package sylelio.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

public class MovementArrowsconfigConfiguration {
    /**
     * Used only while the class initialises. Settings defined on it after build would not be part
     * of SPEC.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned last in the static block. This is the object registered with Forge, and the
     * ConfigValue fields below read their values through it once it is loaded.
     */
    public static final ForgeConfigSpec SPEC;
    /**
     * Each field is final and assigned exactly once in the static block. Its generic type comes
     * from the default passed to define, so a Boolean default gives a Boolean setting.
     */
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLESLIDE;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLESMASH;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLESLIDEJUMPING;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLESMASHJUMP;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLEWALLJUMP;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLEWALLRUN;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLEWALLBUMP;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLEWALLHANG;
    /**
     * Numeric settings are stored as Double even where their keys speak of ticks or projectile
     * amounts, so callers convert them as needed.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> STARTSLIDINGSPEEDVARIABLE;
    public static final ForgeConfigSpec.ConfigValue<Boolean> SLIDEJUMPTHINGBUTWITHNOSLIDEJUMP;
    public static final ForgeConfigSpec.ConfigValue<Double> BASESPEEDNEEDEDFORSLIDE;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDEFRICTIONCONFIG;
    public static final ForgeConfigSpec.ConfigValue<Boolean> SLIDEAUTOMATICALLYDOUBLEJUMPWATER;
    public static final ForgeConfigSpec.ConfigValue<Double> YSPEEDCAPSLIDE;
    public static final ForgeConfigSpec.ConfigValue<Double> SPEEDREQUIREDADVANCEDCALCSLIDE;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDECURVESTEEPNESS;
    public static final ForgeConfigSpec.ConfigValue<Double> MAXOUTPUT;
    public static final ForgeConfigSpec.ConfigValue<Double> CURVESOFT;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHCOOLDOWN;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHFAILERRORCOOLDOWN;
    /**
     * The only String setting; its default is the full message text rather than a translation key.
     */
    public static final ForgeConfigSpec.ConfigValue<String> TEXTWHENSMASHISINCOOLDOWN;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHFALLTIER1DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHFALLTIER2DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHFALLTIER3DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHFALLTIER4DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Boolean> SMASHTIER4BREAKS;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHTIER4EXPLOSIONXZ;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHTIER4EXPLOSIONY;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHTIER4EXPLOSIONHARDNESS;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHTIER4HEIGHT;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHTIER3HEIGHT;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHTIER2HEIGHT;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHTIER1HEIGHT;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHFALLTIERSHOCKWAVESPEED1;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHFALLTIERSHOCKWAVESPEED2;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHFALLTIERSHOCKWAVESPEED3;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHFALLTIERSHOCKWAVEPROJAMOUNT1;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHFALLTIERSHOCKWAVEPROJAMOUNT2;
    public static final ForgeConfigSpec.ConfigValue<Double> SMASHFALLTIERSHOCKWAVEPROJAMOUNT3;
    public static final ForgeConfigSpec.ConfigValue<Double> SHOCKWAVENTITYLIFESPAN1;
    public static final ForgeConfigSpec.ConfigValue<Double> SHOCKWAVENTITYLIFESPAN2;
    public static final ForgeConfigSpec.ConfigValue<Double> SHOCKWAVENTITYLIFESPAN3;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLESLIDEJUMPCROUCH;
    public static final ForgeConfigSpec.ConfigValue<Double> XZSLIDEJUMPPOWER;
    public static final ForgeConfigSpec.ConfigValue<Double> YSLIDEJUMPPOWER;
    public static final ForgeConfigSpec.ConfigValue<Double> SLIDEJUMPNEEDEDBULLET;
    public static final ForgeConfigSpec.ConfigValue<Double> WALLJUMPYHEIGHT;
    public static final ForgeConfigSpec.ConfigValue<Double> WALLJUMPSPEEDGAIN;
    public static final ForgeConfigSpec.ConfigValue<Double> SEPARATIONWALLFORCEWALLJUMP;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLEWALLJUMPINGWHENOTWALLRUNNING;
    public static final ForgeConfigSpec.ConfigValue<Boolean> WALLRUNRESETJUMP;
    public static final ForgeConfigSpec.ConfigValue<Double> WALLRUNACCEWLERATIONLEVEL;
    public static final ForgeConfigSpec.ConfigValue<Double> WALLRUNSPEEDCAPLEVEL;
    public static final ForgeConfigSpec.ConfigValue<Boolean> SHOULDCONFIGOVERRIDEATTRIBUTES;

    static {
        // push opens a named section and pop closes it. Every push here is matched by a pop before
        // the next push, so the six sections sit side by side at the top level. A missing pop
        // would nest every later section inside this one and move their keys in the file.
        BUILDER.push("Toggle Base Mechanics");
        // The quoted string is the key written to the config file. Changing it, even its case,
        // leaves an existing file's value under the old key unread, and the default is used for
        // the new key.
        ENABLESLIDE = BUILDER.define("Enable Slide", true);
        ENABLESMASH = BUILDER.define("enable smash", true);
        ENABLESLIDEJUMPING = BUILDER.define("enable slidejumping", false);
        ENABLESMASHJUMP = BUILDER.define("enable smasjump", true);
        ENABLEWALLJUMP = BUILDER.define("enable walljump", true);
        ENABLEWALLRUN = BUILDER.define("enable wallrun", true);
        ENABLEWALLBUMP = BUILDER.define("enable wallbump", true);
        ENABLEWALLHANG = BUILDER.define("enable wallhang", true);
        BUILDER.pop();
        BUILDER.push("slide");
        // define with no range accepts any value of the default's type, so these Double settings
        // have no bounds. The default must stay a double literal such as 8.0; an int literal would
        // infer Integer and no longer match the field's type.
        STARTSLIDINGSPEEDVARIABLE = BUILDER.define("slidespeed base decreaser", 8.0);
        SLIDEJUMPTHINGBUTWITHNOSLIDEJUMP = BUILDER.define("should slide get canceled if the player jumps? (slidejump already does this, this option is in case slidejump is disabled)", true);
        BASESPEEDNEEDEDFORSLIDE = BUILDER.define("minimum blocks/second speed needed to slide", 3.0);
        // The key keeps its trailing space, and config files must use it exactly.
        SLIDEFRICTIONCONFIG = BUILDER.define("slide friction ", 0.25);
        SLIDEAUTOMATICALLYDOUBLEJUMPWATER = BUILDER.define("Should slide make the player bounce off water", true);
        YSPEEDCAPSLIDE = BUILDER.define("Y speed Cap used for speed multipliers", 8.0);
        SPEEDREQUIREDADVANCEDCALCSLIDE = BUILDER.define("speed required to try using advanced direction calculations", 22.0);
        SLIDECURVESTEEPNESS = BUILDER.define("slide speed calculation curve steepness", 1.0);
        MAXOUTPUT = BUILDER.define("max output of slide curve calculations", 9.0);
        CURVESOFT = BUILDER.define("curve calculation Softness", 30.0);
        BUILDER.pop();
        BUILDER.push("Smash");
        // Both cooldown settings are plain Doubles with no lower bound, so the spec itself does
        // not stop zero or negative values.
        SMASHCOOLDOWN = BUILDER.define("Smash Cooldown in ticks", 80.0);
        SMASHFAILERRORCOOLDOWN = BUILDER.define("smash Cooldown Removal on Smash Fail", 35.0);
        TEXTWHENSMASHISINCOOLDOWN = BUILDER.define("text to display when smash is still on Cooldown", "Smash is Still On CoolDown!");
        SMASHFALLTIER1DAMAGE = BUILDER.define("the damage tier 1 smash does on hit", 2.0);
        SMASHFALLTIER2DAMAGE = BUILDER.define("the damage tier 2 smash does on hit", 3.5);
        SMASHFALLTIER3DAMAGE = BUILDER.define("the damage tier 3 smash does on hit", 5.0);
        SMASHFALLTIER4DAMAGE = BUILDER.define("the damage tier 4 smash does on hit", 12.0);
        SMASHTIER4BREAKS = BUILDER.define("should tier 4 smash break blocks?", true);
        SMASHTIER4EXPLOSIONXZ = BUILDER.define("explosion radius of the tier 4 explosion (XZ)", 5.0);
        SMASHTIER4EXPLOSIONY = BUILDER.define("explosion radius of the tier 4 explosion (Y)", 4.0);
        SMASHTIER4EXPLOSIONHARDNESS = BUILDER.define("whats the highest hardness tier4 smash explosion can break?", 0.8);
        // The four tier heights default to 220, 30, 8 and 0, listed from tier 4 down. Nothing in
        // this spec keeps them in that order if a file changes them.
        SMASHTIER4HEIGHT = BUILDER.define("smash tier 4 height", 220.0);
        SMASHTIER3HEIGHT = BUILDER.define("smash tier 3 height", 30.0);
        SMASHTIER2HEIGHT = BUILDER.define("smash tier 2 height", 8.0);
        SMASHTIER1HEIGHT = BUILDER.define("smash tier 1 height", 0.0);
        // Shockwave speed, projectile amount and lifespan are defined for tiers 1 to 3 only; tier
        // 4 has no entries of these kinds, only the explosion settings above.
        SMASHFALLTIERSHOCKWAVESPEED1 = BUILDER.define("smash tier 1 shockwave speed", 0.2);
        SMASHFALLTIERSHOCKWAVESPEED2 = BUILDER.define("smash tier 2 shockwave speed", 0.3);
        SMASHFALLTIERSHOCKWAVESPEED3 = BUILDER.define("smash tier 3 shockwave speed", 0.4);
        SMASHFALLTIERSHOCKWAVEPROJAMOUNT1 = BUILDER.define("smash tier 1 shockwave projectile amount", 20.0);
        SMASHFALLTIERSHOCKWAVEPROJAMOUNT2 = BUILDER.define("smash tier 2 shockwave projectile amount", 30.0);
        SMASHFALLTIERSHOCKWAVEPROJAMOUNT3 = BUILDER.define("smash tier 3 shockwave projectile amount", 30.0);
        SHOCKWAVENTITYLIFESPAN1 = BUILDER.define("shockwave entity ticks lifespan (tier1)", 10.0);
        SHOCKWAVENTITYLIFESPAN2 = BUILDER.define("shockwave entity ticks lifespan (tier2)", 15.0);
        SHOCKWAVENTITYLIFESPAN3 = BUILDER.define("shockwave entity ticks lifespan (tier3)", 20.0);
        BUILDER.pop();
        BUILDER.push("slidejump");
        ENABLESLIDEJUMPCROUCH = BUILDER.define("should be able to slidejump while crouching", false);
        XZSLIDEJUMPPOWER = BUILDER.define("xz slidejump speed multiplier", 0.7);
        YSLIDEJUMPPOWER = BUILDER.define("y slidejump speed multiplier", 0.7);
        // The only negative default in this section; like the others it has no range limit.
        SLIDEJUMPNEEDEDBULLET = BUILDER.define("slidejump headpitch needed to bulletjump", -5.0);
        BUILDER.pop();
        BUILDER.push("walljump");
        WALLJUMPYHEIGHT = BUILDER.define("Y Height gain On Walljump", 0.5);
        // comment attaches its text only to the setting defined in the same chain, which is why it
        // is chained straight into define rather than called on its own line.
        WALLJUMPSPEEDGAIN = BUILDER.comment("Disclaimer: The difference between walljump speed gain and walljump separation force difference should be always 0.1 if you want a smooth expirience").define("Walljump Speed Gain", 0.6);
        SEPARATIONWALLFORCEWALLJUMP = BUILDER.define("Walljump Separation from Wall Force", 0.6);
        ENABLEWALLJUMPINGWHENOTWALLRUNNING = BUILDER.define("enable Walljumping when not wallrunning", true);
        BUILDER.pop();
        BUILDER.push("wallrun");
        // Each wallrun setting sits in its own section path, so its full key is the section name
        // followed by the quoted key.
        WALLRUNRESETJUMP = BUILDER.define("Should Wallrun Reset Your Doublejump?", true);
        WALLRUNACCEWLERATIONLEVEL = BUILDER.define("Wallrun Acceleration Level", 0.08);
        WALLRUNSPEEDCAPLEVEL = BUILDER.define("Wallrun Speed HardCap (blocks/s)", 255.0);
        BUILDER.pop();
        BUILDER.push("Should Config override Attributes");
        // The section and the key share one name, so the setting's full path repeats it.
        SHOULDCONFIGOVERRIDEATTRIBUTES = BUILDER.comment("if this variable is true attributes will always match the config options, if this variable is set to false attributes will match the config options only by default (thus when they have not been modified)").define("Should Config override Attributes", true);
        BUILDER.pop();
        // build must come after the final pop. It captures only the settings defined up to this
        // point, and SPEC stays unassigned until then.
        SPEC = BUILDER.build();
    }
}
