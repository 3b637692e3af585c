package sylelio;

import sylelio.network.SylelioModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sylelio", bus = Mod.EventBusSubscriber.Bus.FORGE, value = {Dist.CLIENT})
public class Disablecrouchingmov {
	@SubscribeEvent
	@OnlyIn(Dist.CLIENT)
	public static void onMovementInputUpdate(MovementInputUpdateEvent event) {
		LocalPlayer entity = Minecraft.m_91087_().f_91074_;
		// Returns early with no local player, or while the player flies or glides with an elytra;
		// crouch input is then left untouched.
		if (entity == null || entity.m_150110_().f_35935_ || entity.m_21255_())
			return;
		// A missing capability falls back to an unattached default instance, so only default field
		// values are checked.
		SylelioModVariables.PlayerVariables vars = entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables());
		// Check if player is sliding on the ground or smash falling
		if ((entity.m_20096_() && vars.currentplayerspeed > 2 && !vars.Crawlstatefromslide && vars.SlidingHeldDown) || vars.playersmashingfallmasg) {
			// Set crouching to false if it's true
			if (event.getInput().f_108573_) {
				event.getInput().f_108573_ = false;
			}
		}
	}
}
