/*
 * Hooks the client's pre-GUI render event and, each frame, asks one procedure whether to draw for
 * the local player and another for the text to draw.
 */
package sylelio.client.screens;

import sylelio.procedures.SpeedometerguiProcedure;
import sylelio.procedures.SpeedometerinvetnoriescheckProcedure;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the speed in blocks per second while the speedometer sits in the hotbar.
 */
@Mod.EventBusSubscriber({Dist.CLIENT})
public class SpeedometerOverlay {
	@SubscribeEvent
	public static void eventHandler(RenderGuiEvent.Pre event) {
		int w = event.getWindow().m_85445_();
		int h = event.getWindow().m_85446_();
		Player entity = Minecraft.m_91087_().f_91074_;
		// The text sits 120 pixels left of the window's horizontal centre and 20 pixels above its
		// bottom edge, and colour -1 is opaque white.
		if (entity != null && SpeedometerinvetnoriescheckProcedure.execute(entity))
			event.getGuiGraphics().m_280488_(Minecraft.m_91087_().f_91062_, SpeedometerguiProcedure.execute(entity), w / 2 - 120, h - 20, -1);
	}
}
