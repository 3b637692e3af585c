/*
 * Sends the slide key's press and release to the server, where a press runs the slide start
 * procedure and a release runs the release procedure, both with the sender's level. The message is
 * added to the shared channel during common setup.
 */
package sylelio.network;

import sylelio.SylelioMod;
import sylelio.procedures.SlideOnKeyPressedProcedure;
import sylelio.procedures.SlideonkeyreleasedProcedure;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SlideMessage extends KeyMessage {
	public SlideMessage(int type, int pressedms) {
		super(type, pressedms);
	}

	public SlideMessage(FriendlyByteBuf buffer) {
		super(buffer);
	}

	/**
	 * Types other than 0 and 1 fall through both checks and do nothing.
	 */
	public static void pressAction(Player entity, int type, int pressedms) {
		if (type == 0)
			SlideOnKeyPressedProcedure.execute(entity.m_9236_(), entity);
		if (type == 1)
			SlideonkeyreleasedProcedure.execute(entity.m_9236_(), entity);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Takes the next id from the shared channel counter; encoding reuses the base class writer
		// and decoding reads the same two ints back.
		SylelioMod.addNetworkMessage(SlideMessage.class, KeyMessage::buffer, SlideMessage::new, (message, context) -> handler(context, entity -> pressAction(entity, message.type, message.pressedms)));
	}
}
