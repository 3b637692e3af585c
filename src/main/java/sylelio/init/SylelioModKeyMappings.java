/*
 * Defines six client key bindings and turns their press and release edges into network messages
 * sent to the server and also run at once on the local player. Presses send type 0 with a zero
 * value. The slide, wall run and wall hang keys also send type 1 on release, with the held time in
 * milliseconds measured from a stored press timestamp. The bindings are registered on the mod bus,
 * while a separate game-bus tick listener drains their queued clicks.
 */
package sylelio.init;

import sylelio.SylelioMod;
import sylelio.network.SlideMessage;
import sylelio.network.SlidebuttoggleMessage;
import sylelio.network.SmashMessage;
import sylelio.network.WallHangkeyMessage;
import sylelio.network.WalljumpKeybindMessage;
import sylelio.network.WallrunkeyMessage;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SylelioModKeyMappings {
	/**
	 * The arguments are the translation key, the default key code and the category; -1, used
	 * below, leaves a binding without a default key.
	 */
	public static final KeyMapping SLIDE = new KeyMapping("key.sylelio.slide", 67, "key.categories.sylelio") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean ip) {
			super.m_7249_(ip);
			// isDownOld filters repeated calls with the same state, so holding the key sends one
			// press, not one per repeat.
			if (this.isDownOld != ip && ip) {
				SylelioMod.PACKET_HANDLER.sendToServer(new SlideMessage(0, 0));
				// The same action also runs on the client's own player, so both sides apply it.
				SlideMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
				SLIDE_LASTPRESS = System.currentTimeMillis();
			} else if (this.isDownOld != ip && !ip) {
				// A release is reached only after a press set isDownOld, so SLIDE_LASTPRESS holds
				// that press's time; a key held 1.5 seconds sends dt 1500.
				int dt = (int) (System.currentTimeMillis() - SLIDE_LASTPRESS);
				SylelioMod.PACKET_HANDLER.sendToServer(new SlideMessage(1, dt));
				SlideMessage.pressAction(Minecraft.m_91087_().f_91074_, 1, dt);
			}
			this.isDownOld = ip;
		}
	};
	public static final KeyMapping SMASH = new KeyMapping("key.sylelio.smash", 340, "key.categories.sylelio") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean ip) {
			super.m_7249_(ip);
			// Only the press edge matters here; releasing just updates isDownOld.
			if (this.isDownOld != ip && ip) {
				SylelioMod.PACKET_HANDLER.sendToServer(new SmashMessage(0, 0));
				SmashMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			this.isDownOld = ip;
		}
	};
	public static final KeyMapping WALLJUMP_KEYBIND = new KeyMapping("key.sylelio.walljump_keybind", 32, "key.categories.sylelio") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean ip) {
			super.m_7249_(ip);
			if (this.isDownOld != ip && ip) {
				SylelioMod.PACKET_HANDLER.sendToServer(new WalljumpKeybindMessage(0, 0));
				WalljumpKeybindMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			this.isDownOld = ip;
		}
	};
	public static final KeyMapping WALLRUNKEY = new KeyMapping("key.sylelio.wallrunkey", -1, "key.categories.sylelio") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean ip) {
			super.m_7249_(ip);
			if (this.isDownOld != ip && ip) {
				SylelioMod.PACKET_HANDLER.sendToServer(new WallrunkeyMessage(0, 0));
				WallrunkeyMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
				WALLRUNKEY_LASTPRESS = System.currentTimeMillis();
			} else if (this.isDownOld != ip && !ip) {
				int dt = (int) (System.currentTimeMillis() - WALLRUNKEY_LASTPRESS);
				SylelioMod.PACKET_HANDLER.sendToServer(new WallrunkeyMessage(1, dt));
				WallrunkeyMessage.pressAction(Minecraft.m_91087_().f_91074_, 1, dt);
			}
			this.isDownOld = ip;
		}
	};
	public static final KeyMapping SLIDEBUTTOGGLE = new KeyMapping("key.sylelio.slidebuttoggle", -1, "key.categories.sylelio") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean ip) {
			super.m_7249_(ip);
			if (this.isDownOld != ip && ip) {
				SylelioMod.PACKET_HANDLER.sendToServer(new SlidebuttoggleMessage(0, 0));
				SlidebuttoggleMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			this.isDownOld = ip;
		}
	};
	public static final KeyMapping WALL_HANGKEY = new KeyMapping("key.sylelio.wall_hangkey", -1, "key.categories.sylelio") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean ip) {
			super.m_7249_(ip);
			if (this.isDownOld != ip && ip) {
				SylelioMod.PACKET_HANDLER.sendToServer(new WallHangkeyMessage(0, 0));
				WallHangkeyMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
				WALL_HANGKEY_LASTPRESS = System.currentTimeMillis();
			} else if (this.isDownOld != ip && !ip) {
				int dt = (int) (System.currentTimeMillis() - WALL_HANGKEY_LASTPRESS);
				SylelioMod.PACKET_HANDLER.sendToServer(new WallHangkeyMessage(1, dt));
				WallHangkeyMessage.pressAction(Minecraft.m_91087_().f_91074_, 1, dt);
			}
			this.isDownOld = ip;
		}
	};
	/**
	 * Each timestamp is written on press and read on the matching release by its key's anonymous
	 * class.
	 */
	private static long SLIDE_LASTPRESS = 0L;
	private static long WALLRUNKEY_LASTPRESS = 0L;
	private static long WALL_HANGKEY_LASTPRESS = 0L;

	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(SLIDE);
		event.register(SMASH);
		event.register(WALLJUMP_KEYBIND);
		event.register(WALLRUNKEY);
		event.register(SLIDEBUTTOGGLE);
		event.register(WALL_HANGKEY);
	}

	/**
	 * Listens on the game event bus, client side only, since tick events are not posted on the mod
	 * bus.
	 */
	@Mod.EventBusSubscriber({Dist.CLIENT})
	public static class KeyEventListener {
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			// Clicks are consumed only while no screen is open.
			if (Minecraft.m_91087_().f_91080_ == null) {
				// Messages are sent from the state changes above, so draining clicks here only
				// keeps the click counters from piling up.
				SylelioModKeyMappings.SLIDE.m_90859_();
				SylelioModKeyMappings.SMASH.m_90859_();
				SylelioModKeyMappings.WALLJUMP_KEYBIND.m_90859_();
				SylelioModKeyMappings.WALLRUNKEY.m_90859_();
				SylelioModKeyMappings.SLIDEBUTTOGGLE.m_90859_();
				SylelioModKeyMappings.WALL_HANGKEY.m_90859_();
			}
		}
	}
}
