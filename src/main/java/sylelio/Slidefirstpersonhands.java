/*
 * Eases both first-person hands into configured slide rotations and offsets while the experimental
 * slide animation option is on and the capability reports sliding. A shared start time is set on
 * the first rendered frame of a slide and cleared when sliding stops. Each hand render turns the
 * time since then into a progress from 0 to 1 and scales that hand's configured values by it.
 */
package sylelio;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import sylelio.configuration.SlidearmrotationmovementarrowsConfiguration;
import sylelio.network.SylelioModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class Slidefirstpersonhands {

    /**
     * Wall-clock start of the current slide in milliseconds, shared by both hand renders; -1 means
     * no slide is in progress.
     */
    private static long startTime = -1L;

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }

        // When the option is off, nothing is read or changed, and the start time keeps whatever
        // value it last had.
        if (SlidearmrotationmovementarrowsConfiguration.ENABLESLIDEXPERIMENTALANIMATIONS.get()) {
            // Get the player variables from the capability
            SylelioModVariables.PlayerVariables playerVariables = player
                    .getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .orElse(new SylelioModVariables.PlayerVariables());

            // Check if slidehasbeensliding is true
            boolean isSliding = playerVariables.slidehasbeensliding;

            if (isSliding) {
                // Only the first frame of a slide sets the start, so later frames, and the second
                // hand in the same frame, measure from the same moment.
                if (startTime == -1) {
                    startTime = System.currentTimeMillis();
                }
            } else {
                // Clearing on every non-sliding frame makes the next slide ease in again from
                // zero.
                startTime = -1L;
            }

            if (isSliding) {
                // Load settings from config
                double MainHandZr = SlidearmrotationmovementarrowsConfiguration.SLIDEMAINHANDROTATIONZ.get();
                double MainHandXr = SlidearmrotationmovementarrowsConfiguration.SLIDEMAINHANDROTATIONX.get();
                double MainHandYr = SlidearmrotationmovementarrowsConfiguration.SLIDEMAINHANDROTATIONY.get();
                double MainHandZp = SlidearmrotationmovementarrowsConfiguration.SLIDEMAINHANDPOSITIONZ.get();
                double MainHandXp = SlidearmrotationmovementarrowsConfiguration.SLIDEMAINHANDPOSITIONX.get();
                double MainHandYp = SlidearmrotationmovementarrowsConfiguration.SLIDEMAINHANDPOSITIONY.get();

                double OffHandZr = SlidearmrotationmovementarrowsConfiguration.SLIDEOFFHANDROTATIONZ.get();
                double OffHandXr = SlidearmrotationmovementarrowsConfiguration.SLIDEOFFHANDROTATIONX.get();
                double OffHandYr = SlidearmrotationmovementarrowsConfiguration.SLIDEOFFHANDROTATIONY.get();
                double OffHandZp = SlidearmrotationmovementarrowsConfiguration.SLIDEOFFHANDPOSITIONZ.get();
                double OffHandXp = SlidearmrotationmovementarrowsConfiguration.SLIDEOFFHANDPOSITIONX.get();
                double OffHandYp = SlidearmrotationmovementarrowsConfiguration.SLIDEOFFHANDPOSITIONY.get();

                // Fetch the duration for position change in milliseconds
                long duration = SlidearmrotationmovementarrowsConfiguration.POSITIONTIMESLIDETHINGCOOL.get().longValue();  // In milliseconds

                // A zero or negative configured duration becomes 1 ms, so the hands reach their
                // full pose after one millisecond.
                if (duration <= 0) {
                    duration = 1; // Avoid division by zero by ensuring duration is at least 1 ms
                }

                long elapsedTime = System.currentTimeMillis() - startTime;
                // Progress is elapsed time over duration, capped at 1. With 200 ms configured and
                // 50 ms elapsed it is 0.25, so a configured 40 degree rotation draws as 10
                // degrees; from 200 ms on, the full values hold.
                float progress = Math.min(1.0f, (float) elapsedTime / duration); // Interpolate between 0 and 1

                // Apply the rotation and position to the hands based on the player variables
                PoseStack poseStack = event.getPoseStack();
                // Rotations go about Z, then X, then Y, followed by the scaled offset, each using
                // the values for the hand being rendered.
                if (event.getHand() == InteractionHand.MAIN_HAND) {
                    poseStack.m_252781_(Axis.f_252403_.m_252977_((float)(progress * MainHandZr)));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_((float)(progress * MainHandXr)));
                    poseStack.m_252781_(Axis.f_252436_.m_252977_((float)(progress * MainHandYr)));
                    poseStack.m_252880_((float)(progress * MainHandXp), (float)(progress * MainHandYp), (float)(progress * MainHandZp));
                } else if (event.getHand() == InteractionHand.OFF_HAND) {
                    poseStack.m_252781_(Axis.f_252403_.m_252977_((float)(progress * OffHandZr)));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_((float)(progress * OffHandXr)));
                    poseStack.m_252781_(Axis.f_252436_.m_252977_((float)(progress * OffHandYr)));
                    poseStack.m_252880_((float)(progress * OffHandXp), (float)(progress * OffHandYp), (float)(progress * OffHandZp));
                }
            }
        }
    }
}
