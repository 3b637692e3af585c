/*
 * Runs after every player tick while the capability flag slidehasbeensliding is set, and handles
 * the end of a slide over liquid. It first probes below the player for a LiquidBlock, at a depth
 * and with a force chosen by f_19789_ and by the speed stored as SpeedometerspeedbutnoY. It then
 * spawns ground particles, and ends the slide when m_21255_() is true. When liquid was found or
 * m_20069_() holds and SLIDEAUTOMATICALLYDOUBLEJUMPWATER is on, it plays fluid-specific sounds and
 * particles and replaces the vertical velocity with the computed force or 0.4.
 */
package sylelio.procedures;

import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.network.SylelioModVariables;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The annotation puts the static tick handler on the Forge event bus; no state is kept between
 * ticks besides the capability fields.
 */
@Mod.EventBusSubscriber
public class Slidemovementrue3Procedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// PlayerTickEvent fires in both a START and an END phase, so filtering to END makes this
		// run once per tick per player.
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
		boolean dojump = false;
		double localyaw = 0;
		double amountofjumpforce = 0;
		// Every later step sits inside this check, and the capability is read afresh each time, so
		// changes made earlier in the same tick are seen by later checks.
		if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidehasbeensliding == true) {
			// While forceswimming is set, as the slide-jump procedure does for a few ticks,
			// SlidingHeldDown is cleared on every tick.
			if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).forceswimming == true) {
				entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.SlidingHeldDown = false;
					capability.syncPlayerVariables(entity);
				});
			}
			// With a fall distance above 20 the liquid probe reaches 1.4 below and always gives
			// force 0.4. Otherwise it checks 0.3 below and gives 0.3 only above speed 8. At speed 6
			// the force is 0, so the vertical velocity is zeroed.
			if (entity.f_19789_ > 20) {
				if ((world.m_8055_(BlockPos.m_274561_(x, y - 1.4, z))).m_60734_() instanceof LiquidBlock) {
					dojump = true;
					amountofjumpforce = 0.4;
				}
			} else {
				if ((world.m_8055_(BlockPos.m_274561_(x, y - 0.3, z))).m_60734_() instanceof LiquidBlock) {
					dojump = true;
					if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY > 8) {
						amountofjumpforce = 0.3;
					} else {
						amountofjumpforce = 0;
					}
				}
			}
			// Particles use the block state one below and appear only above speed 4 while
			// on the ground.
			if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY > 4) {
				if (entity.m_20096_()) {
					// Only a ServerLevel spawns these, 3 per tick with spread 0.2, 0.1, 0.2 and
					// speed 0.3, so client-side runs skip them.
					if (world instanceof ServerLevel _level)
						_level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, (world.m_8055_(BlockPos.m_274561_(x, y - 1, z)))), x, y, z, 3, 0.2, 0.1, 0.2, 0.3);
				}
			}
			// Clearing slidehasbeensliding here matters because the water-jump check below reads
			// it again, so m_21255_() being true stops that jump on this same tick.
			if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidehasbeensliding == true) {
				if (entity instanceof LivingEntity _livEnt0 && _livEnt0.m_21255_()) {
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.SlidingHeldDown = false;
						capability.syncPlayerVariables(entity);
					});
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.slidehasbeensliding = false;
						capability.syncPlayerVariables(entity);
					});
				}
			}
			// Runs when the liquid probe set dojump or m_20069_() is true, the slide is still on,
			// and the config allows it.
			if ((dojump || entity.m_20069_())
					&& (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidehasbeensliding == true
					&& (MovementArrowsconfigConfiguration.SLIDEAUTOMATICALLYDOUBLEJUMPWATER.get()) == true) {
				// The fluid check uses its own probe depth of 0.8 below, independent of the 0.3 or
				// 1.4 probe above. The first block match plays waterplopslide above speed 8 and
				// two particle bursts; the else branch checks a second block for block.lava.pop
				// and its particles.
				if (world.m_6425_(BlockPos.m_274561_(x, y - 0.8, z)).m_76188_().m_60734_() == Blocks.f_49990_
						|| world.m_6425_(BlockPos.m_274561_(x, y - 0.8, z)).m_76188_().m_60734_() == Blocks.f_49990_) {
					if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY > 8) {
						if (world instanceof Level _level) {
							if (!_level.m_5776_())
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
										ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:waterplopslide")), SoundSource.PLAYERS, 0.05F, 1);
							else
								_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:waterplopslide")), SoundSource.PLAYERS, 0.05F, 1, false);
						}
					}
					// These particle bursts are not gated by speed, unlike the sound just above
					// them.
					if (world instanceof ServerLevel _level)
						_level.m_8767_(ParticleTypes.f_123769_, x, y, z, 5, 0.3, 0.4, 0.3, 0.4);
					if (world instanceof ServerLevel _level)
						_level.m_8767_(ParticleTypes.f_123795_, x, y, z, 3, 0.2, 0.3, 0.2, 1);
				} else {
					if (world.m_6425_(BlockPos.m_274561_(x, y - 0.8, z)).m_76188_().m_60734_() == Blocks.f_49991_
							|| world.m_6425_(BlockPos.m_274561_(x, y - 0.8, z)).m_76188_().m_60734_() == Blocks.f_49991_) {
						if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY > 8) {
							if (world instanceof Level _level) {
								if (!_level.m_5776_())
									_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
											ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.lava.pop")), SoundSource.PLAYERS, 0.05F, 1);
								else
									_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.lava.pop")), SoundSource.PLAYERS, 0.05F, 1, false);
							}
						}
						if (world instanceof ServerLevel _level)
							_level.m_8767_(ParticleTypes.f_123756_, x, y, z, 1, 0.1, 0.1, 0.1, 0.4);
						if (world instanceof ServerLevel _level)
							_level.m_8767_(ParticleTypes.f_123755_, x, y, z, 2, 0.1, 0.1, 0.1, 0.2);
					}
				}
				// Only the middle component is replaced, not added to; for example, with f_19789_
				// at 25 over liquid it becomes 0.4 whatever it was, and at speed 10 with f_19789_
				// at 5 it becomes 0.3.
				entity.m_20256_(new Vec3((entity.m_20184_().m_7096_()), amountofjumpforce, (entity.m_20184_().m_7094_())));
				if (entity.m_20069_()) {
					// This runs after the line above, so 0.4 overrides the computed force whenever
					// in water. That includes the case where dojump was false and the
					// force was still 0.
					entity.m_20256_(new Vec3((entity.m_20184_().m_7096_()), 0.4, (entity.m_20184_().m_7094_())));
				}
			}
		}
	}
}
