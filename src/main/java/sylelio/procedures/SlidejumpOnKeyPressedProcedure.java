/*
 * Runs a slide-jump for players: on each living jump event, or when other code calls the public
 * execute, it checks the player and the config switches, then cuts the slide short through
 * SlideonkeyreleasedNOCOLDZProcedure and plays a sound and a flip animation. Which animation
 * plays, whether velocity is boosted, and how long the flags last depend on whether m_146909_() is
 * under SLIDEJUMPNEEDEDBULLET. Each change is kept in the player capability flags forceswimming,
 * CANSMASHJUMPNOW and shouldapplybodyrot. Each flag is set and synced right away, then cleared by
 * work queued through SylelioMod.queueServerWork with a delay of 1 to 8.
 */
package sylelio.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import sylelio.SylelioMod;
import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.network.SylelioModVariables;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class SlidejumpOnKeyPressedProcedure {
	/**
	 * LivingJumpEvent fires for any living entity that jumps, not only players; the Player test
	 * inside execute filters out the rest.
	 */
	@SubscribeEvent
	public static void onEntityJump(LivingEvent.LivingJumpEvent event) {
		// Hands the private overload the jump event and the entity's own
		// position as x, y and z.
		execute(event, event.getEntity().m_9236_(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), event.getEntity());
	}

	/**
	 * Lets other procedures trigger the same slide-jump without an event; it passes a null event,
	 * which the private overload never reads.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	/**
	 * x, y and z are used only as the sound position; all movement values are read from the entity
	 * itself.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double localyaw = 0;
		boolean localvar = false;
		// The crouch test counts only when ENABLESLIDEJUMPCROUCH is on; otherwise m_6067_() or
		// slidehasbeensliding must hold. orElse supplies a fresh PlayerVariables when the
		// capability is absent, so its default field values decide the check.
		if (entity instanceof Player && (MovementArrowsconfigConfiguration.ENABLESLIDEJUMPING.get()) == true
				&& (((MovementArrowsconfigConfiguration.ENABLESLIDEJUMPCROUCH.get()) == true ? entity.m_6144_() : false)
						|| entity.m_6067_()
						|| (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidehasbeensliding == true)
				&& !entity.m_20069_() && entity.m_20096_()) {
			// Called before the yaw is read and the boost applied, so whatever it changes is
			// already in place for the rest of this method.
			SlideonkeyreleasedNOCOLDZProcedure.execute(entity);
			// The yaw is captured once, so the boost direction below uses its value at the moment
			// of the jump.
			localyaw = entity.m_146908_();
			// Only when the pitch is under SLIDEJUMPNEEDEDBULLET does the jump get the velocity
			// boost and the smash lock. Otherwise only the sound, the "dashflip" animation and a
			// shorter forceswimming window happen.
			if (entity.m_146909_() < MovementArrowsconfigConfiguration.SLIDEJUMPNEEDEDBULLET.get()) {
				// The else branch runs whenever any of these three conditions fails; it uses
				// "dashflip2" and briefly sets shouldapplybodyrot instead of "dashflip".
				if (!world.m_5776_() && world.m_7654_() != null && !(ServerLifecycleHooks.getCurrentServer().m_129792_())) {
					if (world.m_5776_()) {
						if (entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
							if (animation != null)
								animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "dashflip"))));
						}
					}
					if (!world.m_5776_()) {
						if (entity instanceof Player) {
							if (world instanceof ServerLevel _level) {
								// Each connection that passes the m_129537_/m_129536_ check gets
								// the message, including the jumping player's own, and the entity
								// id tells each client which player to animate.
								List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
								synchronized (connections) {
									for (Connection connection : connections) {
										if (!connection.m_129537_() && connection.m_129536_()) {
											SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("dashflip"), entity.m_19879_(), true), connection,
													NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
						}
					}
				} else {
					if (world.m_5776_()) {
						if (entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
							if (animation != null)
								animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "dashflip2"))));
						}
					}
					if (!world.m_5776_()) {
						if (entity instanceof Player) {
							if (world instanceof ServerLevel _level) {
								List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
								synchronized (connections) {
									for (Connection connection : connections) {
										if (!connection.m_129537_() && connection.m_129536_()) {
											SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("dashflip2"), entity.m_19879_(), true), connection,
													NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
						}
					}
					// shouldapplybodyrot stays true only until the work queued with delay 1 clears
					// it and syncs again.
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.shouldapplybodyrot = true;
						capability.syncPlayerVariables(entity);
					});
					SylelioMod.queueServerWork(1, () -> {
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.shouldapplybodyrot = false;
							capability.syncPlayerVariables(entity);
						});
					});
				}
				// On the server m_5594_ is called with a null first argument; on the client
				// m_7785_ plays it locally; both use volume 0.2 and pitch 1.
				if (world instanceof Level _level) {
					if (!_level.m_5776_())
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
								ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:slidejumpsound")), SoundSource.PLAYERS, 0.2F, 1);
					else
						_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:slidejumpsound")), SoundSource.PLAYERS, 0.2F, 1, false);
				}
				// forceswimming lasts for a delay of 8 here but only 4 in the steeper branch
				// below. A second jump before the reset runs does not cancel the earlier reset, so
				// the first queued clear still fires.
				entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.forceswimming = true;
					capability.syncPlayerVariables(entity);
				});
				SylelioMod.queueServerWork(8, () -> {
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.forceswimming = false;
						capability.syncPlayerVariables(entity);
					});
				});
				// The first and third components add cos and sin of (yaw + 90)° times
				// XZSLIDEJUMPPOWER to the current motion. At yaw 0, cos 90° = 0 and sin 90° = 1,
				// so only the third component gains the full power; at yaw 90, cos 180° = −1, so
				// the first loses it. The middle component multiplies (m_20154_().f_82480_ +
				// current m_7098_()) by YSLIDEJUMPPOWER, scaling rather than adding.
				entity.m_20256_(new Vec3(
						(entity.m_20184_().m_7096_() + Math.cos((localyaw + 90) * (Math.PI / 180)) * (MovementArrowsconfigConfiguration.XZSLIDEJUMPPOWER.get())),
						((entity.m_20154_().f_82480_ + entity.m_20184_().m_7098_()) * (MovementArrowsconfigConfiguration.YSLIDEJUMPPOWER.get())),
						(entity.m_20184_().m_7094_() + Math.sin((localyaw + 90) * (Math.PI / 180)) * (MovementArrowsconfigConfiguration.XZSLIDEJUMPPOWER.get()))));
				// CANSMASHJUMPNOW is false right after the boost and is restored by the work
				// queued with delay 5.
				entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.CANSMASHJUMPNOW = false;
					capability.syncPlayerVariables(entity);
				});
				SylelioMod.queueServerWork(5, () -> {
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.CANSMASHJUMPNOW = true;
						capability.syncPlayerVariables(entity);
					});
				});
			} else {
				// In this branch there is no velocity change, no smash lock and no body-rotation
				// flag, only the sound, "dashflip" and a shorter forceswimming window.
				if (world instanceof Level _level) {
					if (!_level.m_5776_())
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
								ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:slidejumpsound")), SoundSource.PLAYERS, 0.2F, 1);
					else
						_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:slidejumpsound")), SoundSource.PLAYERS, 0.2F, 1, false);
				}
				if (world.m_5776_()) {
					if (entity instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
						if (animation != null)
							animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "dashflip"))));
					}
				}
				if (!world.m_5776_()) {
					if (entity instanceof Player) {
						if (world instanceof ServerLevel _level) {
							List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (connections) {
								for (Connection connection : connections) {
									if (!connection.m_129537_() && connection.m_129536_()) {
										SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("dashflip"), entity.m_19879_(), true), connection,
												NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					}
				}
				entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.forceswimming = true;
					capability.syncPlayerVariables(entity);
				});
				SylelioMod.queueServerWork(4, () -> {
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.forceswimming = false;
						capability.syncPlayerVariables(entity);
					});
				});
			}
		}
	}
}
