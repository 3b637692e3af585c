/*
 * Tilts both first-person hands while the local player's capability reports hanging on a wall. On
 * each hand render it starts from all-zero rotations and offsets, sets the X rotation of both
 * hands to 4 degrees when hanging, and applies the values for the hand being rendered to the pose
 * stack.
 */
package sylelio;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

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
public final class Firstpersonanimatorhands {
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onRenderHand(RenderHandEvent event) {
        LocalPlayer entity = Minecraft.m_91087_().f_91074_;
        if (entity == null) {
            return;
        }
        SylelioModVariables.PlayerVariables vars = entity.getCapability(
                SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, 
                null
        ).orElse(null);

        // A missing capability gives null here, so no pose change is made at all, rather than
        // falling back to default variables.
        if (vars == null) {
            return;
        }
        // Default values for hand rotations and positions
        double MainHandZr = 0, MainHandXr = 0, MainHandYr = 0, MainHandZp = 0, MainHandXp = 0, MainHandYp = 0;
        double OffHandZr = 0, OffHandXr = 0, OffHandYr = 0, OffHandZp = 0, OffHandXp = 0, OffHandYp = 0;

        // ishangingtowall animation updates
        if (vars.ishangingtowall) {
	 		// Both hands get the same value of 4 on the X rotation, in degrees.
	 		MainHandXr = 4;
	 		OffHandXr = 4;
	 	}

        // Apply the rotation and position to the hands
        PoseStack poseStack = event.getPoseStack();
        // Each render call carries one hand, so only that hand's set is applied: rotation about Z,
        // then X, then Y, then the offset. Reordering changes the final pose because rotations do
        // not commute. With all values zero, as when not hanging, each step leaves the pose
        // unchanged.
        if (event.getHand() == InteractionHand.MAIN_HAND) {
            poseStack.m_252781_(Axis.f_252403_.m_252977_((float)MainHandZr));
            poseStack.m_252781_(Axis.f_252529_.m_252977_((float)MainHandXr));
            poseStack.m_252781_(Axis.f_252436_.m_252977_((float)MainHandYr));
            poseStack.m_85837_(MainHandXp, MainHandYp, MainHandZp);
        } else if (event.getHand() == InteractionHand.OFF_HAND) {
            poseStack.m_252781_(Axis.f_252403_.m_252977_((float)OffHandZr));
            poseStack.m_252781_(Axis.f_252529_.m_252977_((float)OffHandXr));
            poseStack.m_252781_(Axis.f_252436_.m_252977_((float)OffHandYr));
            poseStack.m_85837_(OffHandXp, OffHandYp, OffHandZp);
        }
    }
}
