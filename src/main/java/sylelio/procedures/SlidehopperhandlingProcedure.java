/*
 * On a player's fall event, or when called directly, recomputes an active slide's heading and stop
 * speed. It acts only while SlidingHeldDown, slidehasbeensliding and the persistent
 * movementarrowslidestartedonce flag are all set. If currentplayerspeed is high enough, it takes a
 * yaw from horizontal motion, or from facing plus WASD flags when no motion direction is usable.
 * Otherwise it switches to crawl and drops SlidingHeldDown. In both cases it adds a capped share
 * of the gap between currentplayerspeed and SpeedometerspeedbutnoY to the horizontal speed, shapes
 * the sum with SlidefuncycurveProcedure.funcy into slidestopnumber, and writes slideYAW.
 */
package sylelio.procedures;

import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.network.SylelioModVariables;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SlidehopperhandlingProcedure {
	@SubscribeEvent
	public static void onEntityFall(LivingFallEvent event) {
		if (event == null || event.getEntity() == null) {
			return;
		}
		execute(event, event.getEntity());
	}

	/**
	 * Lets other code run the same recomputation without an event; the event argument is never
	 * read in the body.
	 */
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		// cantcalculate selects the input-based yaw fallback; prohibit keeps the existing
		// slidestopnumber.
		boolean cantcalculate = false;
		boolean prohibit = false;
		double motionZ = 0;
		double motionX = 0;
		double localyaw = 0;
		double motionZaftercalc = 0;
		double ZbutY = 0;
		double fellspeed = 0;
		double SPEED = 0;
		double ff = 0;
		double sliderstoppednumb = 0;
		if (entity instanceof Player || entity instanceof ServerPlayer) {
			if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new SylelioModVariables.PlayerVariables())).SlidingHeldDown
					&& (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new SylelioModVariables.PlayerVariables())).slidehasbeensliding
					&& entity.getPersistentData().m_128471_("movementarrowslidestartedonce")) {
				// The threshold is one below the configured base, so a base of 5 lets a speed of 4
				// keep sliding.
				if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new SylelioModVariables.PlayerVariables())).currentplayerspeed >= ((double) MovementArrowsconfigConfiguration.BASESPEEDNEEDEDFORSLIDE
								.get() - 1)) {
					// Below this horizontal speed no heading is taken from motion and the input
					// fallback decides the yaw.
					if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY >= ((double) MovementArrowsconfigConfiguration.SPEEDREQUIREDADVANCEDCALCSLIDE
									.get())) {
						// When delayedspeedcalc exceeds the current horizontal speed, the stored
						// OldXmovement and OldZmovement give the direction instead of the values
						// read through m_20184_.
						if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new SylelioModVariables.PlayerVariables())).delayedspeedcalc > (entity
										.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY) {
							motionX = (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new SylelioModVariables.PlayerVariables())).OldXmovement;
							motionZ = (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new SylelioModVariables.PlayerVariables())).OldZmovement;
						} else {
							motionX = entity.m_20184_().m_7096_();
							motionZ = entity.m_20184_().m_7094_();
						}

						// With both components zero, atan2 gives no meaningful direction.
						if (motionX == 0 && motionZ == 0) {
							cantcalculate = true;
						} else {
							// Horizontal movement direction converted to a yaw in [-180, 180]
							double movementAngle = Math.toDegrees(Math.atan2(motionZ, motionX)) - 90;
							float rotationyawlocalfloat = (float) movementAngle;
							localyaw = rotationyawlocalfloat;
							// Example: motionX -1, motionZ -1 gives atan2 -135, minus 90 is -225,
							// plus 360 is 135.
							if (localyaw > 180) {
								localyaw -= 360;
							} else if (localyaw < -180) {
								localyaw += 360;
							}
						}
					} else {
						cantcalculate = true;
					}
					if (cantcalculate) {
						// Runs before the localdash flags are read, and the branch order makes S
						// win over A and D when W is not held.
						WasdinputsenderProcedure.execute(entity);
						if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new SylelioModVariables.PlayerVariables())).localdashvaraibleS && !(entity
										.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new SylelioModVariables.PlayerVariables())).localdashvariableW) {
							// This yaw is not wrapped, so a facing of 170 gives 350.
							localyaw = entity.m_146908_() + 180;
						} else if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new SylelioModVariables.PlayerVariables())).LOCALDASHVARIABLEA
								&& !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new SylelioModVariables.PlayerVariables())).localdashvariableW) {
							localyaw = entity.m_146908_() - 90;
						} else if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new SylelioModVariables.PlayerVariables())).localdashvariableD
								&& !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new SylelioModVariables.PlayerVariables())).localdashvariableW) {
							localyaw = entity.m_146908_() + 90;
						} else if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new SylelioModVariables.PlayerVariables())).localdashvariableW) {
							localyaw = entity.m_146908_();
						} else if (!(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new SylelioModVariables.PlayerVariables())).localdashvariableW) {
							// Any other combination without W, including no keys at all, uses the
							// facing yaw unchanged.
							localyaw = entity.m_146908_();
						} else if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new SylelioModVariables.PlayerVariables())).LOCALDASHVARIABLEA
								&& (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new SylelioModVariables.PlayerVariables())).localdashvariableD) {
							localyaw = entity.m_146908_();
						}
					}
					// The difference is taken without wrapping, so 179 and -179 count as 358
					// apart.
					if (Math.abs((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new SylelioModVariables.PlayerVariables())).slideYAW - localyaw) < 20
							&& (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new SylelioModVariables.PlayerVariables())).prohibitslidespedgain) {
						prohibit = true;
					}
				} else {
					{
						// Speed too low: the slide becomes a crawl. localyaw stays 0 on this path,
						// so slideYAW is written as 0 below.
						boolean _setval = true;
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.ifPresent(capability -> {
									capability.Crawlstatefromslide = _setval;
									capability.syncPlayerVariables(entity);
								});
					}
					{
						boolean _setval = false;
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.ifPresent(capability -> {
									capability.SlidingHeldDown = _setval;
									capability.syncPlayerVariables(entity);
								});
					}
				}
				// Example: currentplayerspeed 2.6 and SpeedometerspeedbutnoY 1.3 give 1.0. Nothing
				// floors a negative result, only the upper cap applies.
				fellspeed = ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new SylelioModVariables.PlayerVariables())).currentplayerspeed
						- (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY)
						/ 1.3;
				if (((double) MovementArrowsconfigConfiguration.YSPEEDCAPSLIDE.get()) <= fellspeed) {
					fellspeed = (double) MovementArrowsconfigConfiguration.YSPEEDCAPSLIDE.get();
				}
				// The base is the larger of delayedspeedcalc and SpeedometerspeedbutnoY.
				if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).delayedspeedcalc > (entity
						.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY) {
					SPEED = fellspeed + (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new SylelioModVariables.PlayerVariables())).delayedspeedcalc;
				} else {
					SPEED = fellspeed + (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY;
				}
				// Example: SPEED 10 gives ff 8.5, which funcy maps onto its capped curve keeping
				// the sign.
				ff = SPEED * 0.85;
				sliderstoppednumb = SlidefuncycurveProcedure.funcy(ff);
				// A prohibited speed gain keeps the stop number the slide already has.
				if (!prohibit) {
					double _setval = sliderstoppednumb;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.ifPresent(capability -> {
								capability.slidestopnumber = _setval;
								capability.syncPlayerVariables(entity);
							});
				}
				{
					// slideYAW is written even when prohibit is set, and the next call compares
					// against it for the 20-degree test.
					double _setval = localyaw;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.ifPresent(capability -> {
								capability.slideYAW = _setval;
								capability.syncPlayerVariables(entity);
							});
				}
			}
		}
	}
}
