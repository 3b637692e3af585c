/*
 * Decides once per player tick whether a wallrun continues and plays a wall step sound at a rate
 * tied to horizontal speed. It does nothing while the player is smash-falling or when the wallrun
 * attribute is not 1. While a wallrun is active, a counter in the capability counts ticks between
 * sounds, and four probes at head height look for a wall beside the player. When no wall is found,
 * the player is on the ground, or the wallrun key flag is false, the wallrun flag is cleared, and
 * each write is synced to the client.
 */
package sylelio.procedures;

import sylelio.network.SylelioModVariables;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class AntiWallSlideProcedureProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so the logic runs once per tick, after the player has
		// updated its position.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	/**
	 * Entry point for callers without an event; it forwards a null event, which the logic below
	 * never reads.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null) return;
		Direction directionslide = Direction.NORTH;
		double wallCount = 0;
		boolean dosound = false;

		// Every capability read falls back to a fresh PlayerVariables, so a missing capability
		// gives that object's default field values instead of a null.
		if(!( entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).playersmashingfallmasg){
		if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("sylelio:enable_wallrun"))).m_22115_() == 1) {
			if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).wallrunhasbeenwallrunning) {
				// Below a horizontal speed of 2 nothing is probed, so wallCount stays 0 and the
				// check further down ends the wallrun.
				if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY >= 2) {
					// Faster movement needs fewer counted ticks before a sound: speed 12 waits for
					// 3, 6 for 6, 3 for 9 and 1.5 for 12. For example, at speed 7 with a counter
					// of 5, no branch matches and the counter rises to 6; on the next tick the
					// second branch fires, the counter resets to 0 and a sound is due.
					if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY >= 12 && (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).oldvaluerun >= 3) {
						dosound = true;
						{
							double _setval = 0;
							entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.oldvaluerun = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					} else if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY >= 6 && (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).oldvaluerun >= 6) {
						{
							double _setval = 0;
							entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.oldvaluerun = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
						dosound = true;
					} else if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY >= 3 && (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).oldvaluerun >= 9) {
						{
							double _setval = 0;
							entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.oldvaluerun = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
						dosound = true;
					} else if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY >= 1.5 && (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).oldvaluerun >= 12) {
						{
							double _setval = 0;
							entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.oldvaluerun = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
						dosound = true;
					} else {
						{
							// When no threshold is met, the counter advances by one each tick.
							double _setval = (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).oldvaluerun + 1;
							entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.oldvaluerun = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
					// The four probes sit 0.6 blocks to the north, south, east and west at head
					// height, checked in that order; only the first positive result counts, so
					// wallCount is at most 1.
					if (world.m_45573_(BlockPos.m_274561_(x, y + 1.1, z - 0.6)) > 0) {
						wallCount += 1;
						if (dosound) {
							if (world instanceof Level _level)
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z), _level.m_8055_(BlockPos.m_274561_(x, y, z - 0.6)).m_60827_().m_56776_(), SoundSource.PLAYERS, 1, 1);
						}
					} else if (world.m_45573_(BlockPos.m_274561_(x, y + 1.1, z + 0.6)) > 0) {
						wallCount += 1;
						if (dosound) {
							if (world instanceof Level _level)
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z), _level.m_8055_(BlockPos.m_274561_(x, y, z + 0.6)).m_60827_().m_56776_(), SoundSource.PLAYERS, 1, 1);
						}
					} else if (world.m_45573_(BlockPos.m_274561_(x + 0.6, y + 1.1, z)) > 0) {
						wallCount += 1;
						if (dosound) {
							if (world instanceof Level _level)
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z), _level.m_8055_(BlockPos.m_274561_(x + 0.6, y, z)).m_60827_().m_56776_(), SoundSource.PLAYERS, 1, 1);
						}
					} else if (world.m_45573_(BlockPos.m_274561_(x - 0.6, y + 1.1, z)) > 0) {
						wallCount += 1;
						if (dosound) {
							if (world instanceof Level _level)
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z), _level.m_8055_(BlockPos.m_274561_(x - 0.6, y, z)).m_60827_().m_56776_(), SoundSource.PLAYERS, 1, 1);
						}
					}
				}
				// The wallrun ends and movement inputs are unlocked when no wall was found or
				// the player is on the ground. Each flag write triggers its own sync.
				if (wallCount < 1 || entity.m_20096_()) {
					{
						boolean _setval = false;
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.disableplayermovementinputs = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					{
						boolean _setval = false;
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.wallrunhasbeenwallrunning = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
				// When the key flag is already false it is written false again, and the wallrun
				// flag is cleared, so a released key ends the wallrun even next to a wall.
				if (!(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).Wallrunkeyisheldown) {
					{
						boolean _setval = false;
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.Wallrunkeyisheldown = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					{
						boolean _setval = false;
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.wallrunhasbeenwallrunning = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
			}
		}
		}
	}
}
