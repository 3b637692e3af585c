/*
 * Starts a slide for a player at the end of each player tick, when the slide key, ground or liquid
 * contact and the stored player variables allow it. execute reads the capability variables and
 * derives a slide speed from a capped fall part plus the larger of two stored horizontal speeds.
 * When that speed is too low it switches to a crawl state instead. A started slide records its
 * direction in slideYAW, a stop number from SlidefuncycurveProcedure.funcy and an animation choice
 * in globalanimnumbe. It then plays one of three start animations on the client and sends the same
 * choice from the server to connected clients. Every capability write is followed by
 * syncPlayerVariables, and slidehasbeensliding is set on each path that passes the speed check, so
 * the start is not repeated while that flag stays true.
 */
package sylelio.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import sylelio.SylelioMod;
import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.configuration.MovementarrowsanimationsConfiguration;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class Slideanimationhandler1Procedure {
	/**
	 * Forge fires player tick events on both logical sides, so execute runs for the same player on
	 * client and server; the END filter limits it to one run per tick on each side.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			// The player's level and its three coordinates are passed, so the block checks below
			// look at the player's own position.
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	/**
	 * Entry point for callers without an event; it forwards null as the event, and execute never
	 * reads the event.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	/**
	 * A null entity returns at once; every capability read falls back to a fresh PlayerVariables
	 * when the capability is absent, and every capability write is skipped in that case.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Basic Variabels
		ItemStack itam = ItemStack.f_41583_;
		// cantcalculate marks that the motion gives no direction, and prohibit marks a slide too
		// close in direction to the previous one.
		boolean cantcalculate = false;
		boolean prohibit = false;
		boolean usingitem = false;
		double localyaw = 0;
		double motionX = 0;
		double motionZ = 0;
		double SPEED = 0;
		double fellspeed = 0;
		double sliderstoppednumb = 0;
		double ff = 0;
		// animnumber picks the start animation: 1 and 2 choose the two hand variants, and any
		// other value plays the plain one.
		double animnumber = 0;
		// The work runs only when wallrunhasbeenwallrunning and m_20159_ are false,
		// SlidingHeldDown is true and slidehasbeensliding is false. Also, either the block at the
		// feet is a LiquidBlock with an empty block 0.8 above and m_6069_ or m_6144_ true, or
		// m_20096_ is true with no LiquidBlock at the feet.
		if (!(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).wallrunhasbeenwallrunning && !entity.m_20159_()
				&& (world.m_46859_(BlockPos.m_274561_(x, y + 0.8, z)) && (world.m_8055_(BlockPos.m_274561_(x, y, z))).m_60734_() instanceof LiquidBlock && (entity.m_6069_() || entity.m_6144_())
						|| entity.m_20096_() && !((world.m_8055_(BlockPos.m_274561_(x, y, z))).m_60734_() instanceof LiquidBlock))
				&& (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SlidingHeldDown && !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidehasbeensliding) {
			{
				// doanimationslide is cleared at each attempt and set back only by the delayed
				// tasks queued after a start animation.
				boolean _setval = false;
				entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.doanimationslide = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// Example: currentplayerspeed 10 and SpeedometerspeedbutnoY 7.4 give (10 - 7.4) / 1.3
			// = 2.0, and with YSPEEDCAPSLIDE at 1.5 the next check lowers it to 1.5. A negative
			// difference passes the cap unchanged and lowers SPEED.
			fellspeed = ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).currentplayerspeed - (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY) / 1.3;
			if (((MovementArrowsconfigConfiguration.YSPEEDCAPSLIDE.get())) <= fellspeed) {
				fellspeed = ((MovementArrowsconfigConfiguration.YSPEEDCAPSLIDE.get()));
			}
			// SPEED adds the fall part to whichever of delayedspeedcalc and SpeedometerspeedbutnoY
			// is larger; delayedspeedcalc 8 and SpeedometerspeedbutnoY 7.4 with fall part 1.5 give
			// 9.5.
			if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).delayedspeedcalc > (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY) {
				SPEED = fellspeed + (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).delayedspeedcalc;
			} else {
				SPEED = fellspeed + (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY;
			}
			// The threshold sits one below BASESPEEDNEEDEDFORSLIDE, so with that setting at 10 a
			// SPEED of 9.5 starts a slide, while 8.9 goes to the crawl branch at the end.
			if (SPEED >= ((MovementArrowsconfigConfiguration.BASESPEEDNEEDEDFORSLIDE.get())) - 1) {
				// The direction is taken from motion only at or above
				// SPEEDREQUIREDADVANCEDCALCSLIDE; below it the key-based direction is used.
				if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY >= ((MovementArrowsconfigConfiguration.SPEEDREQUIREDADVANCEDCALCSLIDE.get()))) {
					// This repeats the choice made for SPEED: the stored OldXmovement and
					// OldZmovement pair goes with delayedspeedcalc, and the live velocity goes
					// with SpeedometerspeedbutnoY.
					if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).delayedspeedcalc > (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY) {
						motionX = (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).OldXmovement;
						motionZ = (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).OldZmovement;
					} else {
						motionX = entity.m_20184_().m_7096_();
						motionZ = entity.m_20184_().m_7094_();
					}
					// With both components zero, atan2 gives no meaningful direction, so the key
					// fallback is used instead.
					if ((motionX == 0) && (motionZ == 0)) {
						cantcalculate = true;
					} else {
						// atan2(z, x) minus 90 turns the motion into a yaw-style angle: motionX 0
						// and motionZ 1 give 90 - 90 = 0, and motionX -1 and motionZ 0 give 180 -
						// 90 = 90.
						double movementAngle = Math.toDegrees(Math.atan2(motionZ, motionX)) - 90;
						localyaw = (float) movementAngle;
						// Wrapping example: motionX -1 and motionZ -1 give -135 - 90 = -225, which
						// becomes 135; exactly -180 is kept as it is.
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
					// This runs before the key flags below are read.
					WasdinputsenderProcedure.execute(entity);
					// Key checks go in order S, A, D, each only while W is not held, so S with A
					// and no W gives m_146908_ + 180. Any other combination, W included, falls
					// through to the unchanged m_146908_ value. These results are not wrapped: a
					// value of 30 with S gives 210.
					if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).localdashvaraibleS && !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).localdashvariableW) {
						localyaw = entity.m_146908_() + 180;
					} else if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).LOCALDASHVARIABLEA && !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).localdashvariableW) {
						localyaw = entity.m_146908_() - 90;
					} else if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).localdashvariableD && !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).localdashvariableW) {
						localyaw = entity.m_146908_() + 90;
					} else if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).localdashvariableW || !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).localdashvariableW
							|| (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).LOCALDASHVARIABLEA && (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).localdashvariableD) {
						localyaw = entity.m_146908_();
					}
				}
				// Only a slide within 20 degrees of the last one is blocked. slideYAW 10 and
				// localyaw 100 differ by 90, so that slide goes ahead.
				if ((Math.abs((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slideYAW - localyaw) < 20) && (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).prohibitslidespedgain) {
					prohibit = true;
				}
				{
					// The current velocity components are copied to zdelta2 and xdelta2 whether or
					// not the slide is later prohibited.
					double _setval = entity.m_20184_().m_7094_();
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.zdelta2 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = entity.m_20184_().m_7096_();
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.xdelta2 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				ff = SPEED;
				// The stop number is derived from SPEED, whose fall part is capped above.
				sliderstoppednumb = SlidefuncycurveProcedure.funcy(ff);
				{
					// slidestopnumber is stored before the prohibit check, so it is updated even
					// for a blocked slide.
					double _setval = sliderstoppednumb;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.slidestopnumber = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// A blocked slide skips the animation and clears SlidingHeldDown in the else
				// branch, so the key must register as held again before the next attempt.
				if (!prohibit) {
					// A LiquidBlock half a block below marks the slide as started right away; the
					// same flag is set again further down on every path.
					if (((world.m_8055_(BlockPos.m_274561_(x, y - 0.5, z))).m_60734_() instanceof LiquidBlock)) {
						{
							boolean _setval = true;
							entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.slidehasbeensliding = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
					// f_20911_ forces animation 1 before any item is looked at.
					if (entity instanceof LivingEntity _entGetArmor5 && _entGetArmor5.f_20911_) {
						animnumber = 1;
					} else {
						// An item in use (m_21211_) whose item differs from the default stack's
						// item takes priority over the config list. It picks 1 when it matches the
						// m_21205_ stack's item and 2 when it matches m_21206_, and leaves 0
						// otherwise.
						if (!(ItemStack.f_41583_.m_41720_() == (entity instanceof LivingEntity _entUseItem25 ? _entUseItem25.m_21211_() : ItemStack.f_41583_).m_41720_())) {
							itam = entity instanceof LivingEntity _entUseItem27 ? _entUseItem27.m_21211_() : ItemStack.f_41583_;
							usingitem = true;
						}
						if (usingitem) {
							if (itam.m_41720_() == (entity instanceof LivingEntity _entGetArmor10 ? _entGetArmor10.m_21205_() : ItemStack.f_41583_).m_41720_()) {
								animnumber = 1;
							} else if (itam.m_41720_() == (entity instanceof LivingEntity _entGetArmor12 ? _entGetArmor12.m_21206_() : ItemStack.f_41583_).m_41720_()) {
								animnumber = 2;
							}
						} else {
							// Each NOANIMITEMLIST entry is compared with the registry ids of both
							// stacks, m_21205_ first. The loop does not stop at a match, so a
							// later entry overwrites an earlier result: with list [a, b], a in
							// m_21205_ and b in m_21206_, entry a sets 1 and entry b then sets 2.
							for (String StringIterating : MovementarrowsanimationsConfiguration.NOANIMITEMLIST.get()) {
								if (ForgeRegistries.ITEMS.getKey((entity instanceof LivingEntity _entGetArmor13 ? _entGetArmor13.m_21205_() : ItemStack.f_41583_).m_41720_()).toString().equals(StringIterating)) {
									animnumber = 1;
								} else if (ForgeRegistries.ITEMS.getKey((entity instanceof LivingEntity _entGetArmor14 ? _entGetArmor14.m_21206_() : ItemStack.f_41583_).m_41720_()).toString().equals(StringIterating)) {
									animnumber = 2;
								}
							}
						}
					}
					{
						// globalanimnumbe is written first, and the checks below read it back from
						// the capability rather than from animnumber.
						double _setval = animnumber;
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.globalanimnumbe = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					// The start animation plays now only when shouldapplybodyrot and
					// playersmashingfallmasg are false and the persistent flag
					// hyperslidewalljumpanimdive is not set; otherwise it is retried after a
					// delay.
					if (!(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).shouldapplybodyrot && !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).playersmashingfallmasg && entity.getPersistentData().m_128471_("hyperslidewalljumpanimdive") == false) {
						if ((MovementarrowsanimationsConfiguration.ENABLESLIDEANIM.get())) {
							if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).globalanimnumbe == 1) {
								// On the client the animation goes straight into the player's
								// sylelio:player_animation layer, and is skipped when that layer
								// is missing.
								if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
									ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
									if (animation != null) {
										animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "slidestartleftuse"))));
									}
								}
								// On the server a message with the animation name and the entity
								// id goes to each connection that passes the two connection
								// checks, iterated while holding the list's lock.
								if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
									List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
									synchronized (connections) {
										Iterator<Connection> iterator = connections.iterator();
										while (iterator.hasNext()) {
											Connection connection = iterator.next();
											if (!connection.m_129537_() && connection.m_129536_()) {
												SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("slidestartleftuse"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
											}
										}
									}
								}
							} else if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).globalanimnumbe == 2) {
								// Same client and server steps with slidestartrightuse for value
								// 2.
								if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
									ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
									if (animation != null) {
										animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "slidestartrightuse"))));
									}
								}
								if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
									List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
									synchronized (connections) {
										Iterator<Connection> iterator = connections.iterator();
										while (iterator.hasNext()) {
											Connection connection = iterator.next();
											if (!connection.m_129537_() && connection.m_129536_()) {
												SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("slidestartrightuse"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
											}
										}
									}
								}
							} else {
								// Any other value, including 0, plays the plain slidestart
								// animation.
								if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
									ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
									if (animation != null) {
										animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "slidestart"))));
									}
								}
								if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
									List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
									synchronized (connections) {
										Iterator<Connection> iterator = connections.iterator();
										while (iterator.hasNext()) {
											Connection connection = iterator.next();
											if (!connection.m_129537_() && connection.m_129536_()) {
												SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("slidestart"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
											}
										}
									}
								}
							}
							// doanimationslide becomes true again only after a delay of 8 through
							// queueServerWork, and only while the slide animation setting is on.
							SylelioMod.queueServerWork(8, () -> {
								{
									boolean _setval = true;
									entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.doanimationslide = _setval;
										capability.syncPlayerVariables(entity);
									});
								}
							});
						}
						{
							// Marking the slide started here keeps the outer condition false on
							// later ticks until the flag is cleared.
							boolean _setval = true;
							entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.slidehasbeensliding = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					} else {
						// The deferred attempt checks SlidingHeldDown again when it runs, so
						// releasing the key within the delay of 3 cancels the animation;
						// globalanimnumbe is also read at that later time.
						SylelioMod.queueServerWork(3, () -> {
							if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SlidingHeldDown) {
								if ((MovementarrowsanimationsConfiguration.ENABLESLIDEANIM.get())) {
									if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).globalanimnumbe == 1) {
										if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
											ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
											if (animation != null) {
												animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "slidestartleftuse"))));
											}
										}
										if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
											List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
											synchronized (connections) {
												Iterator<Connection> iterator = connections.iterator();
												while (iterator.hasNext()) {
													Connection connection = iterator.next();
													if (!connection.m_129537_() && connection.m_129536_()) {
														SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("slidestartleftuse"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
													}
												}
											}
										}
									} else if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).globalanimnumbe == 2) {
										if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
											ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
											if (animation != null) {
												animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "slidestartrightuse"))));
											}
										}
										if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
											List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
											synchronized (connections) {
												Iterator<Connection> iterator = connections.iterator();
												while (iterator.hasNext()) {
													Connection connection = iterator.next();
													if (!connection.m_129537_() && connection.m_129536_()) {
														SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("slidestartrightuse"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
													}
												}
											}
										}
									} else {
										if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
											ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
											if (animation != null) {
												animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "slidestart"))));
											}
										}
										if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
											List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
											synchronized (connections) {
												Iterator<Connection> iterator = connections.iterator();
												while (iterator.hasNext()) {
													Connection connection = iterator.next();
													if (!connection.m_129537_() && connection.m_129536_()) {
														SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("slidestart"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
													}
												}
											}
										}
									}
									SylelioMod.queueServerWork(8, () -> {
										{
											boolean _setval = true;
											entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
												capability.doanimationslide = _setval;
												capability.syncPlayerVariables(entity);
											});
										}
									});
								}
							}
						});
						// slidehasbeensliding is set once more after a delay of 1, in addition to
						// the immediate write further down.
						SylelioMod.queueServerWork(1, () -> {
							{
								boolean _setval = true;
								entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.slidehasbeensliding = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						});
					}
				} else {
					{
						boolean _setval = false;
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.SlidingHeldDown = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
				{
					// slideYAW keeps this direction for the next attempt's 20-degree comparison,
					// and it is written even when the slide was blocked.
					double _setval = localyaw;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.slideYAW = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					// This is set on every path through the speed branch; since the outer
					// condition needs it false, one press starts at most one slide until the flag
					// is cleared.
					boolean _setval = true;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.slidehasbeensliding = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// The persistent flag movementarrowslidestartedonce is written after a delay of 2
				// rather than at once.
				SylelioMod.queueServerWork(2, () -> {
					entity.getPersistentData().m_128379_("movementarrowslidestartedonce", true);
				});
				// As the last step of the speed branch, m_36321_ is called for a player whose
				// m_21255_ is true.
				if (entity instanceof Player _player && _player.m_21255_())
					_player.m_36321_();
			} else {
				{
					// A SPEED under the threshold sets Crawlstatefromslide and clears
					// SlidingHeldDown without marking a slide, so the next tick fails the outer
					// check on SlidingHeldDown.
					boolean _setval = true;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.Crawlstatefromslide = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					boolean _setval = false;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.SlidingHeldDown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		}
	}
}
