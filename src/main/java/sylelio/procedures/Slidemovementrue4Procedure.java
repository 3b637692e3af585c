/*
 * Drives a player's slide motion each tick while the slidehasbeensliding flag is set in the
 * SylelioModVariables player capability. It first ends the slide through
 * SlideonkeyreleasedProcedure when the slide has become too slow or the player is half submerged.
 * If the slide key is still held, it then locks movement inputs, sets the spin-attack pose, pushes
 * velocity along the stored slide yaw, and drains slidestopnumber by friction. All state lives in
 * the capability and is synced after each write, and the public execute runs the same logic
 * without an event.
 */
package sylelio.procedures;

import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.network.SylelioModVariables;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class Slidemovementrue4Procedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// PlayerTickEvent fires at both START and END of a player tick; filtering to END runs the
		// logic once per tick, after the player's own update.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	/**
	 * The event argument is never read; a null entity returns at once.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Each capability read falls back to a fresh PlayerVariables when the capability is
		// absent, so such an entity reads default values, and writes made through ifPresent are
		// dropped.
		if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidehasbeensliding) {
			// Stop the slide once it has become too slow
			if (((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY <= 4
					|| (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidestopnumber <= 0.35)
					&& ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidehasbeensliding
							|| world.m_8055_(BlockPos.m_274561_(x, y - 0.80, z)).m_60734_() instanceof LiquidBlock)) {
				// Later checks read slidehasbeensliding from the capability again rather than from
				// a local copy, so a change made by this call is seen within the same tick.
				SlideonkeyreleasedProcedure.execute(world, entity);
			}
			// Stop the slide when the player is at least half submerged
			if (new Object() {
				// Returns the entity's height in the first registered fluid type that equals the
				// fluid at its block position, or 0.0 when no type matches.
				public double getSubmergedHeight(Entity _entity) {
					for (FluidType fluidType : ForgeRegistries.FLUID_TYPES.get().getValues()) {
						if (_entity.m_9236_().m_6425_(_entity.m_20183_()).getFluidType() == fluidType) {
							return _entity.getFluidTypeHeight(fluidType);
						}
					}
					return 0.0;
				}
			}.getSubmergedHeight(entity) >= 0.50 && (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidehasbeensliding) {
				SlideonkeyreleasedProcedure.execute(world, entity);
			}
			if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidehasbeensliding
					&& (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SlidingHeldDown) {
				{
					// Nothing in this method sets the flag back to false, so inputs stay disabled
					// until other code clears it.
					boolean _setval = true;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.disableplayermovementinputs = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// The pose is set again on every tick the key is held, so it is kept up for the
				// whole slide.
				entity.m_20124_(Pose.SPIN_ATTACK);
				// Horizontal velocity is the stored delta plus a push along slideYAW + 90 degrees,
				// scaled by slidestopnumber / STARTSLIDINGSPEEDVARIABLE, and the current vertical
				// velocity is kept. For example, a yaw of 0 gives cos 90° = 0 and sin 90° = 1, so
				// with slidestopnumber 2 and a start speed of 4, x stays xdelta2 and z becomes
				// zdelta2 + 0.5.
				entity.m_20256_(new Vec3((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).xdelta2 + Math
						.cos(((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slideYAW + 90) * (Math.PI / 180))
						* (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidestopnumber
						/ (double) MovementArrowsconfigConfiguration.STARTSLIDINGSPEEDVARIABLE.get(),
						entity.m_20184_().m_7098_(), (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).zdelta2
								+ Math.sin(((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slideYAW + 90)
										* (Math.PI / 180))
										* (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidestopnumber
										/ (double) MovementArrowsconfigConfiguration.STARTSLIDINGSPEEDVARIABLE.get()));
				// Each friction step reads slidestopnumber fresh, so the steps stack. With
				// friction 0.3, being on the ground takes 0.3 and a liquid 1.20 below takes another
				// 0.1. The 0.15 branch applies only off the ground with no liquid
				// below. Nothing clamps the value at zero; the 0.35 stop check ends the slide next
				// tick.
				if (entity.m_20096_()) {
					{
						double _setval = (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidestopnumber
								- (double) MovementArrowsconfigConfiguration.SLIDEFRICTIONCONFIG.get();
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.slidestopnumber = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
				// This probes 1.20 below the position, deeper than the 0.80 probe used by the stop
				// check above.
				if (world.m_8055_(BlockPos.m_274561_(x, y - 1.20, z)).m_60734_() instanceof LiquidBlock) {
					{
						double _setval = (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidestopnumber
								- ((double) MovementArrowsconfigConfiguration.SLIDEFRICTIONCONFIG.get()) / 3.00;
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.slidestopnumber = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				} else if (!entity.m_20096_()) {
					{
						// With slidestopnumber 1.0 and friction 0.3, an airborne tick leaves 1.0 -
						// 0.15 = 0.85.
						double _setval = (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidestopnumber
								- ((double) MovementArrowsconfigConfiguration.SLIDEFRICTIONCONFIG.get()) / 2.00;
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.slidestopnumber = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
			}
		}
	}
}
