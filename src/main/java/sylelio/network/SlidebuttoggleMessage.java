/*
 * Sends a second slide key to the server, where only a press acts, running the same start
 * procedure as the held slide key with the sender's level.
 */
package sylelio.network;

import sylelio.SylelioMod;
import sylelio.procedures.SlideOnKeyPressedProcedure;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SlidebuttoggleMessage extends KeyMessage {
	public SlidebuttoggleMessage(int type, int pressedms) {
		super(type, pressedms);
	}

	public SlidebuttoggleMessage(FriendlyByteBuf buffer) {
		super(buffer);
	}

	/**
	 * A release, type 1, is still decoded and delivered, but it runs nothing here.
	 */
	public static void pressAction(Player entity, int type, int pressedms) {
		// a press while the slide is held counts as its release, which makes the key a toggle
		if (type == 0)
			SlideOnKeyPressedProcedure.execute(entity.m_9236_(), entity);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Added to the shared channel during common setup with the base class encoder and this
		// class's buffer constructor as decoder.
		SylelioMod.addNetworkMessage(SlidebuttoggleMessage.class, KeyMessage::buffer, SlidebuttoggleMessage::new, (message, context) -> handler(context, entity -> pressAction(entity, message.type, message.pressedms)));
	}
}
