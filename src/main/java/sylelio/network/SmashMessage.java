/*
 * Sends the smash key to the server, where a press runs the smash procedure with the sender's
 * level and position; a release does nothing.
 */
package sylelio.network;

import sylelio.SylelioMod;
import sylelio.procedures.SmashOnKeyPressedProcedure;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SmashMessage extends KeyMessage {
	public SmashMessage(int type, int pressedms) {
		super(type, pressedms);
	}

	public SmashMessage(FriendlyByteBuf buffer) {
		super(buffer);
	}

	/**
	 * The x, y and z are read when the queued work runs on the server thread, not at the moment
	 * the packet arrived.
	 */
	public static void pressAction(Player entity, int type, int pressedms) {
		if (type == 0)
			SmashOnKeyPressedProcedure.execute(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Added to the shared channel during common setup, so it gets the next message id in
		// registration order.
		SylelioMod.addNetworkMessage(SmashMessage.class, KeyMessage::buffer, SmashMessage::new, (message, context) -> handler(context, entity -> pressAction(entity, message.type, message.pressedms)));
	}
}
