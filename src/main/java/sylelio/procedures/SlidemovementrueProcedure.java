/*
 * Plays the sounds and sets the animation of an active slide, once per player tick, while both the
 * slide flag and the held-down flag are set in the player capability. On the ground it advances a
 * tick counter in the entity's persistent data and plays a sliding sound at fixed counts, with
 * volume scaled by horizontal speed. When doanimationslide is on, it picks one of three animations
 * from swinging, the item in use and a configured item list. On the client the chosen animation is
 * set on the player's animation layer; on the server a message naming it goes to each connected,
 * non-memory connection.
 */
package sylelio.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import sylelio.SylelioMod;
import sylelio.configuration.MovementarrowsanimationsConfiguration;
import sylelio.network.SylelioModVariables;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class SlidemovementrueProcedure {
	/**
	 * Same END-phase filter as the other tick handler, so this runs once per player tick.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Per-call scratch values; itam stays the empty stack unless an item is in use, and
		// animnumber 0 means no hand-specific case matched.
		ItemStack itam = ItemStack.f_41583_;
		double localyaw = 0;
		double slidingvolumecap = 0;
		double animnumber = 0;
		boolean usingitem = false;
		// When either flag is false nothing here runs, so no animation is set and the counter is
		// neither advanced nor reset.
		if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidehasbeensliding
				&& (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SlidingHeldDown) {
			// The timer is a double in the entity's persistent data, so it carries over between
			// ticks. It advances only while on the ground, and pausing it keeps the cycle
			// position.
			if (entity.m_20096_()) {
				// Tick counter that cycles through the sliding sounds while on the ground
				entity.getPersistentData().m_128347_("movementarrowsslideslidingnbttimer", (entity.getPersistentData().m_128459_("movementarrowsslideslidingnbttimer") + 1));
				// Volume is horizontal speed times 0.0015, capped at 0.06. For example, a speed of
				// 20 gives 0.03, and any speed of 40 or more gives the cap.
				slidingvolumecap = (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY * 0.0015;
				if (slidingvolumecap > 0.06) {
					slidingvolumecap = 0.06;
				}
				// The counter is incremented before these checks, so after a reset to 0 the next
				// ground tick reads 1.
				if (entity.getPersistentData().m_128459_("movementarrowsslideslidingnbttimer") == 6) {
					if (world instanceof Level _level)
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
								ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:slidesliding1")), SoundSource.PLAYERS, (float) slidingvolumecap, 1);
				}
				if (entity.getPersistentData().m_128459_("movementarrowsslideslidingnbttimer") == 12) {
					if (world instanceof Level _level)
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
								ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:slidesliding2")), SoundSource.PLAYERS, (float) slidingvolumecap, 1);
				}
				if (entity.getPersistentData().m_128459_("movementarrowsslideslidingnbttimer") == 18) {
					if (world instanceof Level _level)
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
								ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:slidesliding3")), SoundSource.PLAYERS, (float) slidingvolumecap, 1);
				}
				if (entity.getPersistentData().m_128459_("movementarrowsslideslidingnbttimer") == 24) {
					if (world instanceof Level _level)
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
								ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:slidesliding4")), SoundSource.PLAYERS, (float) slidingvolumecap, 1);
				}
				if (entity.getPersistentData().m_128459_("movementarrowsslideslidingnbttimer") == 30) {
					if (world instanceof Level _level)
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
								ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:slidesliding5")), SoundSource.PLAYERS, (float) slidingvolumecap, 1);
					// Resetting after the fifth sound restarts the cycle, so the counter counts
					// from 1 to 30 and then again from 1.
					entity.getPersistentData().m_128347_("movementarrowsslideslidingnbttimer", 0);
				}
				if (entity.getPersistentData().m_128459_("movementarrowsslideslidingnbttimer") == 36) {
					if (world instanceof Level _level)
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
								ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:slidesliding6")), SoundSource.PLAYERS, (float) slidingvolumecap, 1);
				}
			}
			// The choice is made again on every qualifying tick, so switching items or hands
			// mid-slide changes the animation on the next tick.
			if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).doanimationslide) {
				// animnumber is 1 while swinging. Otherwise, if the item in use is not empty, it
				// is 1 or 2 depending on whether that item matches the main hand or the offhand
				// item. Otherwise the NOANIMITEMLIST lookup decides. Anything left at 0
				// plays slidedoing.
				if (entity instanceof LivingEntity _entityUsedItem && _entityUsedItem.f_20911_) {
					animnumber = 1;
				} else {
					// Items are compared by item, not by stack, so count and data are ignored.
					// When both hands hold that item, the first match (1)
					// wins.
					if (ItemStack.f_41583_.m_41720_() != (entity instanceof LivingEntity _livEnt ? _livEnt.m_21211_() : ItemStack.f_41583_).m_41720_()) {
						itam = (entity instanceof LivingEntity _livEnt ? _livEnt.m_21211_() : ItemStack.f_41583_);
						usingitem = true;
					}
					if (usingitem) {
						if (itam.m_41720_() == (entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_()) {
							animnumber = 1;
						} else if (itam.m_41720_() == (entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_()) {
							animnumber = 2;
						}
					} else {
						// Entries must equal the registry key's toString form, namespace:path.
						// Each matching entry overwrites animnumber, so the last match decides.
						// Within one entry, the main hand is tested before the offhand.
						for (String stringiterator : MovementarrowsanimationsConfiguration.NOANIMITEMLIST.get()) {
							if (ForgeRegistries.ITEMS.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_()).toString().equals(stringiterator)) {
								{
									animnumber = 1;
								}
							} else if (ForgeRegistries.ITEMS.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_()).toString()
									.equals(stringiterator)) {
								{
									animnumber = 2;
								}
							}
						}
					}
				}
				if (animnumber == 1) {
					// On the client, the animation is applied straight to the local player's
					// animation layer.
					if ((world.m_5776_())) {
						if (entity instanceof AbstractClientPlayer player) {
							// The layer is looked up per player under sylelio:player_animation; if
							// it is absent, nothing is played.
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
									.get(new ResourceLocation("sylelio", "player_animation"));
							if (animation != null) {
								animation.setAnimation(
										(KeyframeAnimationPlayer) new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "slideleftuse"))));
							}
						}
					}
					// On the server the animation cannot be played directly, so a message naming
					// it is sent out instead.
					if (!(world.m_5776_())) {
						if (entity instanceof Player && world instanceof ServerLevel _level) {
							// Iterating inside a lock on the list keeps code that takes the same
							// lock from changing it during the loop.
							List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (connections) {
								for (Connection connection : connections) {
									// Only connections that are still open and not in-memory get
									// the message.
									if (!connection.m_129537_() && connection.m_129536_()) {
										// The message carries the animation name and this entity's
										// id, so each receiving client can find the player to
										// animate.
										SylelioMod.PACKET_HANDLER.sendTo(
												new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("slideleftuse"), entity.m_19879_(), true),
												connection, NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					}
				} else if (animnumber == 2) {
					// Same client and server split as above, for the offhand case.
					if ((world.m_5776_())) {
						if (entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
									.get(new ResourceLocation("sylelio", "player_animation"));
							if (animation != null) {
								animation.setAnimation(
										(KeyframeAnimationPlayer) new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "sliderightuse"))));
							}
						}
					}
					if (!(world.m_5776_())) {
						if (entity instanceof Player && world instanceof ServerLevel _level) {
							List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (connections) {
								for (Connection connection : connections) {
									if (!connection.m_129537_() && connection.m_129536_()) {
										SylelioMod.PACKET_HANDLER.sendTo(
												new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("sliderightuse"), entity.m_19879_(), true), connection,
												NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					}
				} else {
					// Fallback used whenever animnumber is neither 1 nor 2, including when it
					// stays 0.
					if ((world.m_5776_())) {
						if (entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
									.get(new ResourceLocation("sylelio", "player_animation"));
							if (animation != null) {
								animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "slidedoing"))));
							}
						}
					}
					if (!(world.m_5776_())) {
						if (entity instanceof Player && world instanceof ServerLevel _level) {
							List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (connections) {
								for (Connection connection : connections) {
									if (!connection.m_129537_() && connection.m_129536_()) {
										SylelioMod.PACKET_HANDLER.sendTo(
												new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("slidedoing"), entity.m_19879_(), true), connection,
												NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
