/*
 * Links the client's player animation layers to a message sent from the server. On client setup
 * every player gets a modifier layer under one id, and the message names an animation, gives the
 * entity id of the player to animate and says whether to replace a running animation. The handler
 * finds that player in the client world, looks up its layer and starts the keyframe animation
 * whose id is the message text in this mod's namespace.
 */
package sylelio.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import sylelio.SylelioMod;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SetupAnimationsProcedure {
	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		// The factory gives each player a fresh, empty modifier layer under this id, which the
		// handler below looks up by the same id.
		PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(new ResourceLocation("sylelio", "player_animation"), 42, player -> new ModifierLayer<>());
	}

	/**
	 * Has its own annotation with no side restriction, so it registers on the mod bus on both
	 * sides, while the outer class is client only.
	 */
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class SylelioModAnimationMessage {
		/**
		 * Only the component's plain text is sent, so any styling is lost in transit.
		 */
		Component animation;
		int target;
		boolean override;

		public SylelioModAnimationMessage(Component animation, int target, boolean override) {
			this.animation = animation;
			this.target = target;
			this.override = override;
		}

		public SylelioModAnimationMessage(FriendlyByteBuf buffer) {
			// Reads the fields in the order buffer writes them: the text, then the target id, then
			// the override flag.
			this(Component.m_237113_(buffer.m_130277_()), buffer.readInt(), buffer.readBoolean());
		}

		public static void buffer(SylelioModAnimationMessage message, FriendlyByteBuf buffer) {
			buffer.m_130070_(message.animation.getString());
			buffer.writeInt(message.target);
			buffer.writeBoolean(message.override);
		}

		public static void handler(SylelioModAnimationMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				// Runs only on the receiving client, and only when the id names a player in the
				// loaded client world; any other id is skipped.
				if (!context.getDirection().getReceptionSide().isServer() && Minecraft.m_91087_().f_91073_.m_6815_(message.target) instanceof AbstractClientPlayer player) {
					// The cast relies on the factory registered on client setup placing a
					// ModifierLayer under this id, and null means this player has no such layer.
					ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
					// Without override, an animation already on the layer is left running.
					if (animation != null && (message.override || animation.getAnimation() == null))
						animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", message.animation.getString()))));
				}
			});
			context.setPacketHandled(true);
		}

		@SubscribeEvent
		public static void registerMessage(FMLCommonSetupEvent event) {
			// Added to the shared channel during common setup, on both sides, so the message ids
			// line up at each end.
			SylelioMod.addNetworkMessage(SylelioModAnimationMessage.class, SylelioModAnimationMessage::buffer, SylelioModAnimationMessage::new, SylelioModAnimationMessage::handler);
		}
	}
}
