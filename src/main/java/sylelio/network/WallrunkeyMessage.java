/*
 * Sends the wall-run key to the server, where a press runs the wall-run procedure for the sender;
 * the handler queues that action on the server thread.
 */
package sylelio.network;

import sylelio.SylelioMod;
import sylelio.procedures.WallrunkeyOnKeyPressedProcedure;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class WallrunkeyMessage extends KeyMessage {
	public WallrunkeyMessage(int type, int pressedms) {
		super(type, pressedms);
	}

	public WallrunkeyMessage(FriendlyByteBuf buffer) {
		super(buffer);
	}

	/**
	 * Only the player is passed, with no level or position, as with the wall-hang key.
	 */
	public static void pressAction(Player entity, int type, int pressedms) {
		// a toggle: the release runs nothing
		if (type == 0)
			WallrunkeyOnKeyPressedProcedure.execute(entity);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Added to the shared channel during common setup, decoded through this class's buffer
		// constructor.
		SylelioMod.addNetworkMessage(WallrunkeyMessage.class, KeyMessage::buffer, WallrunkeyMessage::new, (message, context) -> handler(context, entity -> pressAction(entity, message.type, message.pressedms)));
	}
}
