/*
 * Emits block particles beside a player who is wall running fast enough, once per player tick. The
 * tick handler passes the player's level and coordinates to execute, which reads capability flags
 * and an attribute, probes four sides in a fixed order, and sends particles only from a server
 * level.
 */
package sylelio.procedures;

import sylelio.network.SylelioModVariables;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class WallruneffectsProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Filtering on END runs the check once per tick instead of in both phases.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// A null event is accepted here; the private overload never reads it.
		execute(null, world, x, y, z, entity);
	}

	/**
	 * The entity is cast to LivingEntity and its sylelio:enable_wallrun attribute is read without
	 * checks, so both must hold. A missing capability falls back to a fresh PlayerVariables.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double xoffset = 0;
		Direction currentside = Direction.NORTH;
		boolean fastenough = false;
		if ((!entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables()).playersmashingfallmasg))
			if (((((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("sylelio:enable_wallrun"))).m_22115_())) == 1) {
				if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables()).wallrunhasbeenwallrunning)) {
					// The comparison is strictly above 6, so a speed of exactly 6 emits nothing.
					fastenough = (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables()).SpeedometerspeedbutnoY) > 6;
					// Sides are tried in the order z - 0.6, z + 0.6, x + 0.6, x - 0.6, each at y +
					// 1.1. Only the first side whose value exceeds 0 is used, even if it then
					// fails the speed check. At z = 10.5 the first probe lands in block z = 9.
					if (world.m_45573_(BlockPos.m_274561_(x, y + 1.1, z - 0.6)) > 0) {
						// The particle texture comes from the block at y on the probed side, but
						// the spawn point stays at the player's x and z, 0.3 above y.
						if (fastenough && world instanceof ServerLevel _level)
							_level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, world.m_8055_(BlockPos.m_274561_(x, y, z - 0.6))),
									(x), (y + 0.3), z, 2, (0.1), (0.2), (0.1), (0.2));
					} else if (world.m_45573_(BlockPos.m_274561_(x, y + 1.1, z + 0.6)) > 0) {
						if (fastenough && world instanceof ServerLevel _level)
							_level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, world.m_8055_(BlockPos.m_274561_(x, y, z + 0.6))),
									(x), (y + 0.3), z, 2, (0.1), (0.2), (0.1), (0.2));
					} else if (world.m_45573_(BlockPos.m_274561_(x + 0.6, y + 1.1, z)) > 0) {
						if (fastenough && world instanceof ServerLevel _level)
							_level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, world.m_8055_(BlockPos.m_274561_(x + 0.6, y, z))),
									(x), (y + 0.3), z, 2, (0.1), (0.2), (0.1), (0.2));
					} else if (world.m_45573_(BlockPos.m_274561_(x - 0.6, y + 1.1, z)) > 0) {
						if (fastenough && world instanceof ServerLevel _level)
							_level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, world.m_8055_(BlockPos.m_274561_(x - 0.6, y, z))),
									(x), (y + 0.3), z, 2, (0.1), (0.2), (0.1), (0.2));
					}
				}
			}
	}
}
