/*
 * Handles the landing of a top-tier smash. It plays a landing animation, emits particle bursts,
 * bounces the smashing entity, damages and launches nearby entities, and can also carve blocks out
 * of the ground. On the client side it starts the "smashanimationland" keyframe animation on the
 * player's animation layer. On the server, for a player, it sends every qualifying client
 * connection a message to play that animation for the entity's id. Particles and falling-block
 * spawns need a ServerLevel, while the velocity changes, damage and block clearing run wherever
 * execute is called. Radii, damage and hardness limit come from the config.
 */
package sylelio.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import sylelio.SylelioMod;
import sylelio.configuration.MovementArrowsconfigConfiguration;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;

public class FallAnimation1combatsmashProcedure {
	/**
	 * x, y, z is the impact point, used for the particles, the centre of the hit box and the
	 * centre of the block ellipsoid. entity is the one that smashed.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (world.m_5776_()) {
			if (entity instanceof AbstractClientPlayer player) {
				ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess
						.getPlayerAssociatedData(player)
						.get(new ResourceLocation("sylelio", "player_animation"));
				// The layer is absent for players without "sylelio:player_animation" data, and
				// then nothing plays.
				if (animation != null) {
					animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry
							.getAnimation(new ResourceLocation("sylelio", "smashanimationland"))));
				}
			}
		}
		// The message carries the entity id, so each client receiving it can play the animation on
		// that entity, not only on its own player.
		if ((!world.m_5776_()) && (entity instanceof Player) && (world instanceof ServerLevel _level)) {
			List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
			synchronized (connections) {
				for (Connection connection : connections) {
					// Only connections that pass both of these state checks are sent the message.
					if (!connection.m_129537_() && connection.m_129536_()) {
						SylelioMod.PACKET_HANDLER.sendTo(
								new SetupAnimationsProcedure.SylelioModAnimationMessage(
										Component.m_237113_("smashanimationland"), entity.m_19879_(), true),
								connection, NetworkDirection.PLAY_TO_CLIENT);
					}
				}
			}
		}
		// The bursts here have zero spread and a random speed between 0.2 and 0.5, with counts of
		// 60, 20, 20, 60 and 5 by type.
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123777_, x, y, z, 60, 0, 0, 0,
					Mth.m_216263_(RandomSource.m_216327_(), 0.2, 0.5));
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123755_, x, y, z, 20, 0, 0, 0,
					Mth.m_216263_(RandomSource.m_216327_(), 0.2, 0.5));
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123762_, x, y, z, 20, 0, 0, 0,
					Mth.m_216263_(RandomSource.m_216327_(), 0.2, 0.5));
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123783_, x, y, z, 60, 0, 0, 0,
					Mth.m_216263_(RandomSource.m_216327_(), 0.2, 0.5));
		// This burst is a single particle with speed 0, and its y spread is taken from a value
		// read from the entity.
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123747_, x, y, z, 1, 0, entity.m_20192_(), 0, 0);
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123759_, x, y, z, 5, 0, 0, 0,
					Mth.m_216263_(RandomSource.m_216327_(), 0.2, 0.5));
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123813_, x, y, z, 5, 0, 1, 0, 0);
		// Keeps the smasher's horizontal velocity and sets its vertical velocity to 0.7, bouncing
		// it off the impact.
		entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), 0.7, entity.m_20184_().m_7094_()));
		{
			Vec3 _center = new Vec3(x, y, z);
			// The hit box is a cube that extends SMASHTIER4EXPLOSIONXZ / 2 in each direction from
			// the impact point. For example, 8 gives 4 blocks each way and 8 across. Hits are
			// sorted by distance to the impact, nearest first.
			List<Entity> _entfound = world
					.m_6443_(Entity.class,
							new AABB(_center, _center).m_82400_((double) MovementArrowsconfigConfiguration.SMASHTIER4EXPLOSIONXZ.get() / 2),
							e -> true)
					.stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.m_20238_(_center))).toList();
			for (Entity entityiterator : _entfound) {
				// Skips the smasher itself, which would otherwise be inside its own hit box.
				if (entityiterator != entity) {
					// Damage is credited to the smashing entity through the
					// sylelio:smashdamagetype damage type.
					entityiterator.m_6469_(
							new DamageSource(world.m_9598_().m_175515_(Registries.f_268580_)
									.m_246971_(ResourceKey.m_135785_(Registries.f_268580_,
											new ResourceLocation("sylelio:smashdamagetype"))),
									entity),
							(float) ((double) MovementArrowsconfigConfiguration.SMASHFALLTIER4DAMAGE.get()));
					// Each hit entity takes the smasher's current horizontal velocity and a
					// vertical velocity of 1.
					entityiterator.m_20256_(new Vec3(entity.m_20184_().m_7096_(), 1, entity.m_20184_().m_7094_()));
				}
			}
		}
		if ((boolean) MovementArrowsconfigConfiguration.SMASHTIER4BREAKS.get() == true) {
			// Clear soft enough blocks inside an ellipsoid around the impact, launching some as falling blocks
			int _sphereRadiusH = (int) (double) MovementArrowsconfigConfiguration.SMASHTIER4EXPLOSIONXZ.get() - 1;
			int _sphereRadiusV = (int) (double) MovementArrowsconfigConfiguration.SMASHTIER4EXPLOSIONY.get() - 1;
			int _yIterationsSphere = _sphereRadiusV;
			for (int _y = -_yIterationsSphere; _y <= _yIterationsSphere; _y++) {
				for (int _x = -_sphereRadiusH; _x <= _sphereRadiusH; _x++) {
					for (int _z = -_sphereRadiusH; _z <= _sphereRadiusH; _z++) {
						// Normalised ellipsoid distance. With radii 4 and 2, offset (2,1,2) gives
						// 4/16 + 1/4 + 4/16 = 0.75, which is inside. Offset (4,1,2) gives 1 + 0.25
						// + 0.25 = 1.5, which is outside.
						double _distanceSq = (double) (_x * _x) / (_sphereRadiusH * _sphereRadiusH)
								+ (double) (_y * _y) / (_sphereRadiusV * _sphereRadiusV) + (double) (_z * _z)
										/ (_sphereRadiusH * _sphereRadiusH);
						if (_distanceSq <= 1) {
							// Only blocks whose hardness value at that position is at most
							// SMASHTIER4EXPLOSIONHARDNESS are affected.
							if (world.m_8055_(BlockPos.m_274561_(x + _x, y + _y, z + _z)).m_60800_(world,
									BlockPos.m_274561_(x + _x, y + _y, z + _z)) <= (double) MovementArrowsconfigConfiguration.SMASHTIER4EXPLOSIONHARDNESS.get()) {
								// About 69% of the qualifying blocks that also occlude are
								// launched. The rest are only removed.
								if ((Math.random() >= 0.310) && (world.m_8055_(BlockPos.m_274561_(x + _x, y + _y, z + _z)).m_60815_())) {
									if (world instanceof ServerLevel _level) {
										Entity entityToSpawn = EntityType.f_20450_.m_20615_(_level);
										if (entityToSpawn != null) {
											{
												// The new entity is saved to a tag, given the
												// BlockState of the block still standing there, and
												// loaded back. It must therefore run before that
												// block is set to air below.
												CompoundTag _compoundTag = entityToSpawn.m_20240_(new CompoundTag());
												_compoundTag.m_128365_("BlockState",
														NbtUtils.m_129202_((world.m_8055_(BlockPos.m_274561_(x + _x, y + _y, z + _z)))));
												entityToSpawn.m_20258_(_compoundTag);
											}
											entityToSpawn.m_6034_(x + _x, y + _y, z + _z);
											// Random launch: horizontal speed between -0.5 and 0.5
											// on each axis, upward speed between 0.3 and 1.1.
											entityToSpawn.m_20256_(new Vec3(
													Mth.m_216263_(RandomSource.m_216327_(), -0.5, 0.5),
													Mth.m_216263_(RandomSource.m_216327_(), 0.3, 1.1),
													Mth.m_216263_(RandomSource.m_216327_(), -0.5, 0.5)));
											_level.m_7967_(entityToSpawn);
										}
									}
								}
								// Every qualifying block becomes air with flag 3, which updates
								// neighbours and sends the change to clients, whether or not it
								// was launched.
								world.m_7731_(BlockPos.m_274561_(x + _x, y + _y, z + _z),
										Blocks.f_50016_.m_49966_(), 3);
							}
						}
					}
				}
			}
		}
	}
}
