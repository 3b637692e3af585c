/*
 * Snaps the player's body yaw to one of four fixed angles on every tick while the capability flag
 * for hanging to a wall is set.
 */
package sylelio.mixins;

import sylelio.network.SylelioModVariables;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * This mixin snaps the body yaw (f_20883_) of the player to the nearest quarter turn when 'ishangingtowall' is true.
 */
@Mixin(Player.class)
public abstract class BodyrotationsuperchangerMixin {

    /**
     * Injecting at HEAD makes the snapped body yaw the value seen at the start of the tick, before
     * the rest of the tick's logic runs.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void adjustBodyRotation(CallbackInfo callbackInfo) {
        Player player = (Player) (Object) this;
        LazyOptional<SylelioModVariables.PlayerVariables> playerVariablesLazyOptional = player.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null);
        SylelioModVariables.PlayerVariables playerVariables = playerVariablesLazyOptional.orElse(null);

        // A player without the capability attached is left untouched.
        if (playerVariables == null) return;

        if (playerVariables.ishangingtowall) {
            float yaw = player.f_20885_ % 360; // Head yaw reduced to (-360, 360)
            if (yaw < 0) yaw += 360;           // Shift into 0-360 range

            // The four ranges together cover 0 to 360; for example a head yaw of -100 becomes -100
            // after the modulo, 260 after the shift, and falls into the last branch, giving -90.
            if (yaw >= 315 || yaw < 45) {
                player.f_20883_ = 0.0f;           // Resetting body yaw to 0
            } else if (yaw >= 135 && yaw < 225) {
                player.f_20883_ = 180.0f;
            } else if (yaw >= 45 && yaw < 135) {
                player.f_20883_ = 90.0f;
            } else if (yaw >= 225 && yaw < 315) {
                // -90 is used rather than 270; both name the same direction.
                player.f_20883_ = -90.0f;
            }
        }
    }
}
