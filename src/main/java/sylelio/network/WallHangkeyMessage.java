/*
 * Sends the wall-hang key to the server, where a press runs the wall-hang procedure for the
 * sender. The message joins the shared channel during common setup, and the handler queues the
 * action on the server thread.
 */
package sylelio.network;

import sylelio.SylelioMod;
import sylelio.procedures.WallhangonkeyusedProcedure;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class WallHangkeyMessage extends KeyMessage {
	public WallHangkeyMessage(int type, int pressedms) {
		super(type, pressedms);
	}

	public WallHangkeyMessage(FriendlyByteBuf buffer) {
		super(buffer);
	}

	/**
	 * Unlike the slide and smash keys, this procedure receives only the player, not its level or
	 * position.
	 */
	public static void pressAction(Player entity, int type, int pressedms) {
		// a toggle: the release runs nothing
		if (type == 0)
			WallhangonkeyusedProcedure.execute(entity);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Added to the shared channel during common setup and decoded through this class's buffer
		// constructor.
		SylelioMod.addNetworkMessage(WallHangkeyMessage.class, KeyMessage::buffer, WallHangkeyMessage::new, (message, context) -> handler(context, entity -> pressAction(entity, message.type, message.pressedms)));
	}
}
