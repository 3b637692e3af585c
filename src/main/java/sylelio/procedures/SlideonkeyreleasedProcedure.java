/*
 * Ends a slide when the slide key is released. If SlidingHeldDown was set, the client side plays
 * the animationcancel animation on the local player, and the server side sends an animation
 * message to connections so other clients play it too. The held flag and movement-input lock are
 * then cleared every time. If a slide was in progress, speed gain is blocked until a task queued
 * with delay 6 lifts it, and the sliding flag is cleared. Last, it zeroes the deltas and crawl
 * flag and clears the persistent marker.
 */
package sylelio.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import sylelio.SylelioMod;
import sylelio.network.SylelioModVariables;

import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.network.NetworkDirection;

public class SlideonkeyreleasedProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// A missing capability falls back to a fresh PlayerVariables, so the check reads that
		// object's default instead of throwing.
		if ((((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SlidingHeldDown))) {
			// Only a client-side AbstractClientPlayer can reach the animation layer here; the
			// server case is handled just below.
			if (world.m_5776_()) {
				if (entity instanceof AbstractClientPlayer player) {
					ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
					// The layer can be absent for this player, so a null check guards
					// setAnimation.
					if (animation != null) {
						animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "animationcancel"))));
					}
				}
			}
			if (!world.m_5776_() && entity instanceof Player) {
				if (world instanceof ServerLevel _server) {
					{
						List<Connection> _conns = _server.m_7654_().m_129919_().m_184193_();
						// The connection list is iterated while holding its lock, so sends happen
						// under synchronization.
						synchronized (_conns) {
							for (Connection conn : _conns) {
								// Only connections passing both m_ checks receive the message
								// naming animationcancel for this entity.
								if (!conn.m_129537_() && conn.m_129536_())
									SylelioMod.PACKET_HANDLER.sendTo(
											new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("animationcancel"), entity.m_19879_(), true), conn, NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
				}
			}
		}
		{
			// These resets run whether or not the cancel animation was sent above.
			boolean _setval = false;
			entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.SlidingHeldDown = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = false;
			entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.disableplayermovementinputs = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		// slidehasbeensliding is read after the resets above, which do not change it.
		if ((((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidehasbeensliding))) {
			{
				// Speed gain is blocked at once and stays blocked until the queued task below
				// clears it after delay 6.
				boolean _setval = true;
				entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.prohibitslidespedgain = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				// The queued task captures the entity and clears the flag later, independent of
				// this method returning.
				SylelioMod.queueServerWork(6, () -> {
					boolean _setval = false;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.prohibitslidespedgain = _setval;
						capability.syncPlayerVariables(entity);
					});
				});
			}
			{
				// Clearing the sliding flag after scheduling means a second release skips this
				// block.
				boolean _setval = false;
				entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.slidehasbeensliding = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
		{
			// Both stored deltas are zeroed, so the next slide starts from 0 on x and z.
			double _setval = 0;
			entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.xdelta2 = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			double _setval = 0;
			entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.zdelta2 = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = false;
			entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.Crawlstatefromslide = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		// Clearing this marker lets the next slide treat its start as the first one again.
		entity.getPersistentData().m_128379_("movementarrowslidestartedonce", false);
	}
}
