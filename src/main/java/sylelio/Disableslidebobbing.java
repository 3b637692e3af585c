package sylelio;

import com.mojang.blaze3d.vertex.PoseStack;

import sylelio.network.SylelioModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sylelio", value = {Dist.CLIENT}) // Ensure this is only registered on the client side
public class Disableslidebobbing {
	@SubscribeEvent
	public static void onRenderHand(RenderHandEvent event) {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		if (player != null) {
			// The slide sets this flag once it has started; the capability is only read once the
			// flag is set.
			boolean shouldDisableBobbing = player.getPersistentData().m_128471_("movementarrowslidestartedonce");
			if (shouldDisableBobbing) {
				// Get the player variables from the capability
				SylelioModVariables.PlayerVariables playerVariables = player
						.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new SylelioModVariables.PlayerVariables());
				if (playerVariables.SlidingHeldDown) {
					PoseStack poseStack = event.getPoseStack();
					// Pop and push are paired, so the stack depth is unchanged. The transforms
					// already on the top pose are dropped and replaced by a copy of the pose
					// below, only while SlidingHeldDown is true.
					poseStack.m_85849_(); // Pop the current pose
					poseStack.m_85836_(); // Push a new pose to disable bobbing
				}
			}
		}
	}
}
