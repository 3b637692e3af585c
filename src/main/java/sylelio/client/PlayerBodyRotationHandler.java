/*
 * Spins and tilts the local player's rendered body for 600 ms after a capability flag requests it.
 * Before each player render, the handler consumes the flag and records a start time in static
 * fields. While the window lasts, it composes rotations on the event's pose stack, and once the
 * window expires the static state is reset. Because the state is static, only one spin runs at a
 * time, and a new request restarts the timer.
 */
package sylelio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import sylelio.network.SylelioModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sylelio", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class PlayerBodyRotationHandler {
    /**
     * -1 marks that no spin is in progress.
     */
    private static long rotationStartTime = -1;
    private static boolean isRotating = false;
    private static float customYRot = 0.0F;
    private static float customXRot = 0.0F;
    private static float customZRot = 0.0F;

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderLivingEvent.Pre<?, ?> event) {
        if (!(event.getEntity() instanceof Player player))
            return;
        if (!(event.getRenderer().m_7200_() instanceof HumanoidModel<?> model))
            return;

        // Only the client's own player is affected; other players render normally.
        if (player != Minecraft.m_91087_().f_91074_)
            return;

        SylelioModVariables.PlayerVariables vars = player.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
            .orElse(null);
        if (vars == null)
            return;

        if (vars.shouldapplybodyrot) {
            // Reset here so that one request starts one spin rather than restarting it every
            // frame.
            vars.shouldapplybodyrot = false;
            rotationStartTime = System.currentTimeMillis();
            isRotating = true;
        }

        if (isRotating) {
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - rotationStartTime;
            if (elapsed < 600) {
                // For example, 300 ms elapsed gives progress 0.5 and customYRot 180, winding down
                // to 0 at 600 ms.
                float progress = elapsed / 600.0F;
                float baseYaw = player.m_146908_();

                customYRot = 360.0F * (1.0F - progress);
                customXRot = player.m_146909_() + 90.0F;

                // Rotations compose in call order, so reordering the calls below changes the
                // resulting pose.
                PoseStack stack = event.getPoseStack();

                // Resetting the base transform to straighten up the character to match their body angle.
                stack.m_252781_(Axis.f_252436_.m_252977_(-baseYaw));

                // Rotation by X
                stack.m_252781_(Axis.f_252529_.m_252977_(customXRot));

                // Rotation by Y
                stack.m_252781_(Axis.f_252436_.m_252977_(customYRot));

                // Rotation by Z
                stack.m_252781_(Axis.f_252403_.m_252977_(customZRot));

                // Restoring the original Y rotation behind our model's body angle
                stack.m_252781_(Axis.f_252436_.m_252977_(baseYaw));
            } else {
                // Reached on the first render after the window ends, and no rotation is applied
                // that frame.
                isRotating = false;
                rotationStartTime = -1;
            }
        }
    }
}
