/*
 * Replaces how keyboard key states become movement impulses so mod flags can restrict movement.
 * Each call reads the local player's capability, records raw key states, then picks impulses: none
 * when inputs are disabled, sideways only while wallrunning or hanging, both axes otherwise. Sneak
 * slowdown is applied last.
 */
package sylelio.mixins;

import sylelio.network.SylelioModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.util.LazyOptional;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Extends Input so the impulse and key fields it writes are the ones the player's movement code
 * reads.
 */
@Mixin({KeyboardInput.class})
public abstract class DisableMovementMovementarrowsMixin
        extends Input {
    // Shadowed so the mixin can read the key bindings held by the target instance.
    @Shadow
    @Final
    private Options f_108578_;

    // With no local player the method returns before any field is written, so the previous tick's
    // values stay in place.
    public void m_214106_(boolean slowDown, float slowDownFactor) {
        Minecraft minecraft = Minecraft.m_91087_();
        Entity entity = minecraft.f_91074_;
        if (entity == null) {
            return;
        }
        LazyOptional<SylelioModVariables.PlayerVariables> variablesOptional = entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null);
        // Each flag falls back to false when the capability is missing, which gives the normal
        // movement branch.
        boolean disableInputs = variablesOptional.map(vars -> vars.disableplayermovementinputs).orElse(false);
        boolean wallrun = variablesOptional.map(vars -> vars.wallrunhasbeenwallrunning).orElse(false);
        boolean isHanging = variablesOptional.map(vars -> vars.ishangingtowall).orElse(false);

        // Raw key states are stored before the branches, so they reflect real presses even when
        // the impulses below are forced to zero.
        this.f_108568_ = this.f_108578_.f_92085_.m_90857_();
        this.f_108569_ = this.f_108578_.f_92087_.m_90857_();
        this.f_108570_ = this.f_108578_.f_92086_.m_90857_();
        this.f_108571_ = this.f_108578_.f_92088_.m_90857_();

        // Disabled inputs take priority over wallrunning or hanging.
        if (disableInputs) {
            this.f_108567_ = 0.0f;
            this.f_108566_ = 0.0f;
        } else if (wallrun || isHanging) {
            // Only sideways movement is allowed while wallrunning or hanging
            this.f_108567_ = 0.0f;
            this.f_108566_ = calculateImpulse(this.f_108570_, this.f_108571_);
        } else {
            this.f_108567_ = calculateImpulse(this.f_108568_, this.f_108569_);
            this.f_108566_ = calculateImpulse(this.f_108570_, this.f_108571_);
        }
        // These two flags are set in every branch, so jumping and sneaking keys still register
        // while movement is locked.
        this.f_108572_ = this.f_108578_.f_92089_.m_90857_();
        this.f_108573_ = this.f_108578_.f_92090_.m_90857_();

        // Scaling comes after the branch choice, so a zero impulse stays zero; for example a
        // sideways impulse of 1.0 with a factor of 0.3 becomes 0.3.
        if (slowDown) {
            this.f_108566_ *= slowDownFactor;
            this.f_108567_ *= slowDownFactor;
        }
    }

    // Opposite keys cancel: both pressed or neither pressed gives 0, and only one pressed gives +1
    // or -1.
    private static float calculateImpulse(boolean positive, boolean negative) {
        if (positive == negative) {
            return 0.0f;
        }
        return positive ? 1.0f : -1.0f;
    }
}
