/*
 * Ends a smash when the player lands. At the end of each player tick it checks whether a smash is
 * active and the player is on the ground or in water. If so, it clears the smash effect, the
 * persistent key flag and the capability flags. When SmashFallAnimationLevel is from 1 to 4, it
 * reads the stored fall height, derives a smash-jump value, picks a tier from the configured
 * heights and plays that tier's animation, projectile and sound. Every capability write is
 * followed by a sync, and movementarrowsJUMPaftersmashcalcLOGIC stays true only until a queued
 * task clears it.
 */
package sylelio.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import sylelio.SylelioMod;
import sylelio.SmashProjectileShooter;
import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.configuration.MovementarrowssfxconfigConfiguration;
import sylelio.init.SylelioModMobEffects;
import sylelio.network.SylelioModVariables;

import java.util.Iterator;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class SmashactiveandplayerfallsProcedure {
	/**
	 * The class annotation registers this handler on the Forge event bus. The END check limits it
	 * to one run per tick, after the player's own update, instead of once per phase.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			// The level and coordinates come from the player itself, so the block checks and the
			// sound position both use the player's current position.
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	/**
	 * Entry point for callers that have no event: it forwards null, and the private overload never
	 * reads that argument.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double sy = 0;
		double TIER = 0;
		double FALLDIST = 0;
		boolean found = false;
		boolean landed = false;
		// Acts only while a smash is marked active, either by the effect or by the capability
		// flag, and the player is on the ground or in water.
		if (((entity instanceof LivingEntity _livEnt0 && _livEnt0.m_21023_(SylelioModMobEffects.SMASHACTIVATEDPOTIONEFFECT.get()))
				|| (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new SylelioModVariables.PlayerVariables()).playersmashingfallmasg))
				&& ((entity.m_20096_() || entity.m_20069_()))) {
			// long falls check further below the player than short ones
			if (entity.f_19789_ > 50) {
				if (world.m_45573_(BlockPos.m_274561_(x, y - 1.5, z)) > 0) {
					landed = true;
				}
			} else if (world.m_45573_(BlockPos.m_274561_(x, y - 0.6, z)) > 0) {
				landed = true;
			}
			if (entity.m_20096_() || entity.m_20069_()) {
				landed = true;
			}
			if (landed) {
				entity.f_19789_ = (float) 0;
				entity.f_19802_ = 3;
				// Clearing the key-press flag, the effect and playersmashingfallmasg together
				// makes the outer condition false on later ticks, so one smash lands only once
				// until it is started again.
				entity.getPersistentData().m_128379_("SMASHONKEYPRESSEDMOVEMENTARROWS", false);
				{
					boolean _setval = false;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.playersmashingfallmasg = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				if (entity instanceof LivingEntity _entity)
					_entity.m_21195_(SylelioModMobEffects.SMASHACTIVATEDPOTIONEFFECT.get());
				{
					boolean _setval = false;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.CANSMASHJUMPNOW = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// The fall height comes from the stored persistent value because the fall distance
				// was already zeroed above.
				FALLDIST = (entity.getPersistentData().m_128459_("MovementarrowsOLDfalldistance"));
				// SmashFallAnimationLevel must be above zero and at most 4. Outside that range,
				// for example 0, the smash still ends, but no jump value, tier, animation,
				// projectile or sound is produced.
				if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new SylelioModVariables.PlayerVariables()).SmashFallAnimationLevel) > 0
						&& (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new SylelioModVariables.PlayerVariables()).SmashFallAnimationLevel) <= 4) {
					{
						boolean _setval = true;
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.movementarrowsJUMPaftersmashcalcLOGIC = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					// The raw fall height is written first and stays in place for falls of 10 or
					// less, since none of the brackets below match them.
					if ((MovementArrowsconfigConfiguration.ENABLESMASHJUMP.get())) {
						{
							double _setval = FALLDIST;
							entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.smashjumonumbercalc = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
					// The queued task resets the flag after a delay of 8. Until it runs,
					// movementarrowsJUMPaftersmashcalcLOGIC reads true for other procedures.
					SylelioMod.queueServerWork(8, () -> {
						{
							boolean _setval = false;
							entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.movementarrowsJUMPaftersmashcalcLOGIC = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					});
					// Larger falls are scaled per bracket. For example, 50 gives 45, 90 gives 45
					// and 150 gives 50, and the value falls across a boundary: 60 gives 54 but 61
					// gives 30.5.
					if ((MovementArrowsconfigConfiguration.ENABLESMASHJUMP.get())) {
						if (FALLDIST > 120) {
							{
								double _setval = FALLDIST / 3;
								entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.smashjumonumbercalc = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						} else if (FALLDIST > 60) {
							{
								double _setval = FALLDIST / 2;
								entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.smashjumonumbercalc = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						} else if (FALLDIST > 10) {
							{
								double _setval = FALLDIST * 0.9;
								entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.smashjumonumbercalc = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						}
					}
					// the highest reached height threshold decides the smash tier
					if (FALLDIST >= (MovementArrowsconfigConfiguration.SMASHTIER1HEIGHT.get())) {
						// Each check is independent, so the last threshold reached wins. With
						// heights 10, 20, 30 and 40, a fall of 25 gives TIER 2, and a fall below
						// the first height leaves TIER at 0, so no branch below runs.
						TIER = 1;
					}
					if (FALLDIST >= (MovementArrowsconfigConfiguration.SMASHTIER2HEIGHT.get())) {
						TIER = 2;
					}
					if (FALLDIST >= (MovementArrowsconfigConfiguration.SMASHTIER3HEIGHT.get())) {
						TIER = 3;
					}
					if (FALLDIST >= (MovementArrowsconfigConfiguration.SMASHTIER4HEIGHT.get())) {
						TIER = 4;
					}
					// Tier 1 uses the lighter landing animation and sound. Tiers 2 and 3 share the
					// heavier animation and sound and differ only in the tier number passed to
					// SmashProjectileShooter.
					if (TIER == 1) {
						// On the client side the animation plays on the player's own layer; the
						// branch below sends the same animation name to every connection that
						// passes both checks.
						if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
							// If no layer is stored under this key for the player, the lookup
							// gives null and the client does not play the animation.
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
									.get(new ResourceLocation("sylelio", "player_animation"));
							if (animation != null) {
								animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "smashanimationland0"))));
							}
						}
						if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel srvLvl_) {
							// The connection list stays locked for the whole loop, so other code
							// that locks it cannot change it mid-iteration.
							List<Connection> connections = srvLvl_.m_7654_().m_129919_().m_184193_();
							synchronized (connections) {
								Iterator<Connection> iterator = connections.iterator();
								while (iterator.hasNext()) {
									Connection connection = iterator.next();
									if (!connection.m_129537_() && connection.m_129536_()) {
										// Each message carries the animation name as a literal
										// text component, together with the player's entity id.
										SylelioMod.PACKET_HANDLER.sendTo(
												new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("smashanimationland0"), entity.m_19879_(), true),
												connection, NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
						SmashProjectileShooter.shootProjectile(entity, 1);
						// On the server, the sound plays at the landing block with no excluded
						// player, so nearby players and the lander hear it. On the client, it
						// plays locally at the same coordinates.
						if (world instanceof Level _level) {
							if (!_level.m_5776_()) {
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:smashjumpsmol")),
										SoundSource.PLAYERS, (float) 0.5, (float) 1);
							} else {
								_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:smashjumpsmol")),
										SoundSource.PLAYERS, (float) 0.5, (float) 1, false);
							}
						}
					} else if (TIER == 2) {
						if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
									.get(new ResourceLocation("sylelio", "player_animation"));
							if (animation != null) {
								animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "smashanimationland"))));
							}
						}
						if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel srvLvl_) {
							List<Connection> connections = srvLvl_.m_7654_().m_129919_().m_184193_();
							synchronized (connections) {
								Iterator<Connection> iterator = connections.iterator();
								while (iterator.hasNext()) {
									Connection connection = iterator.next();
									if (!connection.m_129537_() && connection.m_129536_()) {
										SylelioMod.PACKET_HANDLER.sendTo(
												new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("smashanimationland"), entity.m_19879_(), true),
												connection, NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
						SmashProjectileShooter.shootProjectile(entity, 2);
						if (world instanceof Level _level) {
							if (!_level.m_5776_()) {
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
										ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:smashjumpsmolheavy")), SoundSource.PLAYERS, (float) 0.5,
										(float) 1);
							} else {
								_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:smashjumpsmolheavy")),
										SoundSource.PLAYERS, (float) 0.5, (float) 1, false);
							}
						}
					} else if (TIER == 3) {
						if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
									.get(new ResourceLocation("sylelio", "player_animation"));
							if (animation != null) {
								animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "smashanimationland"))));
							}
						}
						if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel srvLvl_) {
							List<Connection> connections = srvLvl_.m_7654_().m_129919_().m_184193_();
							synchronized (connections) {
								Iterator<Connection> iterator = connections.iterator();
								while (iterator.hasNext()) {
									Connection connection = iterator.next();
									if (!connection.m_129537_() && connection.m_129536_()) {
										SylelioMod.PACKET_HANDLER.sendTo(
												new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("smashanimationland"), entity.m_19879_(), true),
												connection, NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
						SmashProjectileShooter.shootProjectile(entity, 3);
						if (world instanceof Level _level) {
							if (!_level.m_5776_()) {
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
										ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:smashjumpsmolheavy")), SoundSource.PLAYERS, (float) 0.5,
										(float) 1);
							} else {
								_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:smashjumpsmolheavy")),
										SoundSource.PLAYERS, (float) 0.5, (float) 1, false);
							}
						}
					} else if (TIER == 4) {
						// Tier 4 hands its effects to FallAnimation1combatsmashProcedure and takes
						// its explosion volume from the sound config. Unlike tiers 1 to 3, this
						// procedure fires no projectile here.
						FallAnimation1combatsmashProcedure.execute(world, x, y, z, entity);
						if (world instanceof Level _level) {
							if (!_level.m_5776_()) {
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
										ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:smashexplosionsfx")), SoundSource.PLAYERS,
										(float) (double) (MovementarrowssfxconfigConfiguration.TIER4SMASHEXPLOSIONVOLUME.get()), (float) 1);
							} else {
								_level.m_7785_(x, y, z,
										ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:smashexplosionsfx")), SoundSource.PLAYERS,
										(float) (double) (MovementarrowssfxconfigConfiguration.TIER4SMASHEXPLOSIONVOLUME.get()), (float) 1, false);
							}
						}
					}
				}
				// This key is reset on every landing, including landings outside the
				// animation-level range.
				entity.getPersistentData().m_128347_("movementarrowsnbtsmashfallcalc1", 0);
			}
		}
	}
}
