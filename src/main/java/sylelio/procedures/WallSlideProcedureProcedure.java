/*
 * Runs a wall-run and wall-slide check at the end of every player tick. It first gates on several
 * flags from the shared player-variables capability, then probes the four horizontal directions
 * for a wall next to the player. On the first hit it either pushes the player along the wall or
 * slows a falling player against it, and it resets f_19789_. For a run along a side wall it then
 * picks a left or right animation. The client plays that animation on its own layer, while the
 * server sends it by packet to every connection that passes the check.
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
import sylelio.configuration.MovementarrowsvfxConfiguration;
import sylelio.network.SylelioModVariables;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class WallSlideProcedureProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Filtering to the END phase keeps the check to one run per tick, after the player's own
		// update.
		if (event.phase == TickEvent.Phase.END) {
			// Feeds the player's own level and position into the shared execute path.
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	/**
	 * This public entry point has no event to pass, so it calls the private overload with a null
	 * event.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// NORTH is only a placeholder, because directionslide is replaced by the facing direction
		// before the probe loop reads it.
		Direction directionslide = Direction.NORTH;
		double localyaw = 0;
		double matchedneededsped = 0;
		// An animtype of 0 means no side was matched, and then no animation is played or sent.
		double animtype = 0;
		ItemStack itam = ItemStack.f_41583_;
		boolean slidingdownwall = false;
		boolean usingitem = false;
		boolean nohanditem = false;
		// The whole procedure is skipped when the entity is on the ground or when the
		// playersmashingfallmasg flag is set.
		if (!entity.m_20096_() && !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).playersmashingfallmasg) {
			// Wall-running is only active when the sylelio:enable_wallrun attribute value is
			// exactly 1.
			if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("sylelio:enable_wallrun"))).m_22135_() == 1) {
				// The check is skipped only when slidehasbeensliding and SlidingHeldDown are both
				// set; either one alone does not block it.
				if (!(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).slidehasbeensliding
						|| !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SlidingHeldDown) {
					if (!entity.m_20069_() && !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).ishangingtowall) {
						if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).ishangingtowall == false) {
							if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).Wallrunkeyisheldown) {
								// The first probe looks in the facing direction, and each later
								// loop pass turns it a quarter turn about Y.
								directionslide = entity.m_6350_();
								// The start direction is recorded only before the run flag is set,
								// so it stays fixed for the rest of one run.
								if (!(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).wallrunhasbeenwallrunning) {
									Direction newDirection = entity.m_6350_();
									entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.startwallslidingdirection = newDirection;
										capability.syncPlayerVariables(entity);
									});
								}
								// Four passes cover all horizontal directions in order: ahead, one
								// side, behind, the other side. The return statements below stop
								// the loop at the first wall found.
								for (int index0 = 0; index0 < 4; index0++) {
									// The probe sits 0.6 blocks out and 1.1 blocks up. For
									// example, with x = 10.5 facing a step of +1 on X, the probed
									// x is 11.1.
									if (world.m_45573_(BlockPos.m_274561_(x + directionslide.m_122429_() * 0.6, y + 1.1, z + directionslide.m_122431_() * 0.6)) > 0) {
										// The first wall contact of a run sets the run flag, which
										// the branches below depend on.
										if (!(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).wallrunhasbeenwallrunning) {
											{
												boolean _setval = true;
												entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
													capability.wallrunhasbeenwallrunning = _setval;
													capability.syncPlayerVariables(entity);
												});
											}
										}
										if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).wallrunhasbeenwallrunning) {
											if (entity.m_6144_()) {
												if ((boolean) MovementArrowsconfigConfiguration.ENABLEWALLBUMP.get()) {
													WallbumpProcedure.execute(world, x, y, z, entity);
												}
											}
											if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).ishangingtowall) {
												WallrunkeyOnKeyPressedProcedure.execute(entity);
											}
											// NewkeyhandlerProcedure runs only on the client side of
											// this check, and the same check separates the
											// animation-layer code from the packet code below.
											if (world.m_5776_()) {
												NewkeyhandlerProcedure.execute(world, entity);
											}
											// This branch runs when the wall is on a side rather
											// than ahead or behind, and W or S is held. Turning a
											// direction twice about Y gives its opposite, which is
											// why that form is used for the behind check.
											if (entity.m_6350_() != directionslide
													&& (entity.m_6350_() != directionslide.m_175362_(Direction.Axis.Y).m_175362_(Direction.Axis.Y)
															&& ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).localdashvariableW
																	|| (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).localdashvaraibleS))) {
												// Acceleration only applies while the player still
												// faces the start direction or its opposite, so
												// turning mid-run stops the push.
												if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).startwallslidingdirection == entity.m_6350_()
														|| (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).startwallslidingdirection == entity
																.m_6350_().m_175362_(Direction.Axis.Y).m_175362_(Direction.Axis.Y)) {
													// Once the horizontal speed goes above the
													// configured cap, no more acceleration or height
													// holding is applied.
													if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY <= (double) MovementArrowsconfigConfiguration.WALLRUNSPEEDCAPLEVEL.get()) {
														// Vertical motion at or below 0.05 is set to 0,
														// which holds the player's height along the wall; a
														// stronger upward motion is left alone.
														if (entity.m_20184_().m_7098_() <= 0.05) {
															entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), 0, entity.m_20184_().m_7094_()));
														}
														if ((boolean) MovementarrowsvfxConfiguration.ENABLESWALLRUNPARTICLES.get()) {
															// Particles are spawned only on the server level, 6
															// per tick, with random spreads between 0.1 and 1
															// horizontally and between 0.1 and m_20192_
															// vertically.
															if (world instanceof ServerLevel _level)
																_level.m_8767_(ParticleTypes.f_123809_, x, y, z, 6, (Mth.m_216263_(RandomSource.m_216327_(), 0.1, 1)), (Mth.m_216263_(RandomSource.m_216327_(), 0.1, entity.m_20192_())),
																		(Mth.m_216263_(RandomSource.m_216327_(), 0.1, 1)), 0);
														}
														if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).localdashvariableW) {
															// W adds the facing step times the configured
															// acceleration to each horizontal axis. For example,
															// facing east with 0.05 adds 0.05 to X and nothing
															// to Z.
															entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() + entity.m_6350_().m_122429_() * (double) MovementArrowsconfigConfiguration.WALLRUNACCEWLERATIONLEVEL.get(),
																	entity.m_20184_().m_7098_(), entity.m_20184_().m_7094_() + entity.m_6350_().m_122431_() * (double) MovementArrowsconfigConfiguration.WALLRUNACCEWLERATIONLEVEL.get()));
														} else if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).localdashvaraibleS) {
															// S applies the same step with the sign flipped. It
															// is an else-if, so W wins when both flags are set.
															entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() + entity.m_6350_().m_122429_() * -(double) MovementArrowsconfigConfiguration.WALLRUNACCEWLERATIONLEVEL.get(),
																	entity.m_20184_().m_7098_(), entity.m_20184_().m_7094_() + entity.m_6350_().m_122431_() * -(double) MovementArrowsconfigConfiguration.WALLRUNACCEWLERATIONLEVEL.get()));
														}
													}
												}
											} else if (entity.m_20184_().m_7098_() <= -0.1) {
												slidingdownwall = true;
												if ((boolean) MovementarrowsvfxConfiguration.ENABLESWALLRUNPARTICLES.get()) {
													if (world instanceof ServerLevel _level)
														_level.m_8767_(ParticleTypes.f_123809_, x, y, z, 4, (Mth.m_216263_(RandomSource.m_216327_(), 0.1, 1)), (Mth.m_216263_(RandomSource.m_216327_(), 0.1, entity.m_20192_())),
																(Mth.m_216263_(RandomSource.m_216327_(), 0.1, 1)), 0);
												}
												// Horizontal motion is scaled by 1.1 and 0.075 is
												// added to the vertical motion. For example, a
												// vertical motion of -0.3 becomes -0.225.
												entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() * 1.1, entity.m_20184_().m_7098_() + 0.075, entity.m_20184_().m_7094_() * 1.1));
											}
											// f_19789_ is zeroed on every tick a wall is found,
											// whichever branch ran.
											entity.f_19789_ = 0;
											// Animation is chosen only for a side wall during an
											// aligned run that is not a slide.
											if (directionslide != entity.m_6350_() && ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).startwallslidingdirection == entity.m_6350_()
													|| (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).startwallslidingdirection == entity.m_6350_().m_175362_(Direction.Axis.Y)
															.m_175362_(Direction.Axis.Y)) && !slidingdownwall) {
												// When facing the reverse of the start direction,
												// the side-to-animtype mapping is swapped from the
												// other branch.
												if (entity.m_6350_() == (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).startwallslidingdirection
														.m_175362_(Direction.Axis.Y).m_175362_(Direction.Axis.Y)) {
													// Facing backwards, a wall on the start direction's
													// m_175364_ side gives 1 and a wall on the m_175362_
													// side gives 2.
													if (directionslide == (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).startwallslidingdirection
															.m_175364_(Direction.Axis.Y)) {
														{
															animtype = 1;
														}
													} else if (directionslide == (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).startwallslidingdirection
															.m_175362_(Direction.Axis.Y)) {
														{
															animtype = 2;
														}
													}
												} else {
													// Facing the start direction, the same sides give
													// the reverse values: the m_175364_ side gives 2 and
													// the m_175362_ side gives 1.
													if (directionslide == (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).startwallslidingdirection
															.m_175364_(Direction.Axis.Y)) {
														{
															animtype = 2;
														}
													} else if (directionslide == (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).startwallslidingdirection
															.m_175362_(Direction.Axis.Y)) {
														{
															animtype = 1;
														}
													}
												}
												// An item counts as in use when its item differs
												// from the empty stack's item. It is stored so it
												// can be compared against the offhand stack.
												if (ItemStack.f_41583_.m_41720_() != (entity instanceof LivingEntity _livEnt ? _livEnt.m_21211_() : ItemStack.f_41583_).m_41720_()) {
													itam = (entity instanceof LivingEntity _livEnt ? _livEnt.m_21211_() : ItemStack.f_41583_);
													usingitem = true;
												}
												if (usingitem) {
													// While an item is in use, the variant choice
													// depends only on whether the offhand stack holds
													// the same item.
													if (itam.m_41720_() == (entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_()) {
														nohanditem = true;
													}
												} else {
													// Without an item in use, nohanditem is set when the
													// offhand item's registry key, as a string, equals
													// any entry of the configured list.
													for (String stringiterator : ((List<? extends String>) MovementarrowsanimationsConfiguration.NOANIMITEMLIST.get())) {
														if (ForgeRegistries.ITEMS.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_()).toString().equals(stringiterator)) {
															nohanditem = true;
														}
													}
												}
												// A value of 1 plays the left animations and 2 the
												// right ones. The nohanditem flag picks the variant
												// whose name ends in 2.
												if (animtype == 1) {
													if (nohanditem) {
														if (world.m_5776_()) {
															if ((entity) instanceof AbstractClientPlayer player) {
																// The animation is set on the player's
																// sylelio:player_animation layer, and nothing is
																// played when that layer is null.
																var animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
																if (animation != null)
																	animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "wallrunanimleft2"))));
															}
														}
														if (!world.m_5776_()) {
															if (entity instanceof Player && world instanceof ServerLevel _serverLevel) {
																// The connection list is iterated while holding its
																// lock. Each connection that passes both checks gets
																// the animation name and this entity's id.
																List<Connection> connections = _serverLevel.m_7654_().m_129919_().m_184193_();
																synchronized (connections) {
																	for (Connection connection : connections) {
																		if (!connection.m_129537_() && connection.m_129536_()) {
																			SylelioMod.PACKET_HANDLER.sendTo(
																					new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("wallrunanimleft2"), entity.m_19879_(), true), connection,
																					NetworkDirection.PLAY_TO_CLIENT);
																		}
																	}
																}
															}
														}
													} else {
														// Without nohanditem, the plain left animation is
														// played locally on the client or sent from the
														// server.
														if (world.m_5776_()) {
															if ((entity) instanceof AbstractClientPlayer player) {
																var animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
																if (animation != null)
																	animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "wallrunanimleft"))));
															}
														}
														if (!world.m_5776_()) {
															if (entity instanceof Player && world instanceof ServerLevel _serverLevel) {
																List<Connection> connections = _serverLevel.m_7654_().m_129919_().m_184193_();
																synchronized (connections) {
																	for (Connection connection : connections) {
																		if (!connection.m_129537_() && connection.m_129536_()) {
																			SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("wallrunanimleft"), entity.m_19879_(), true),
																					connection, NetworkDirection.PLAY_TO_CLIENT);
																		}
																	}
																}
															}
														}
													}
												} else if (animtype == 2) {
													// The right side follows the same client and server
													// split, first with the variant animation.
													if (nohanditem) {
														if (world.m_5776_()) {
															if ((entity) instanceof AbstractClientPlayer player) {
																var animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
																if (animation != null)
																	animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "wallrunanimright2"))));
															}
														}
														if (!world.m_5776_()) {
															if (entity instanceof Player && world instanceof ServerLevel _serverLevel) {
																List<Connection> connections = _serverLevel.m_7654_().m_129919_().m_184193_();
																synchronized (connections) {
																	for (Connection connection : connections) {
																		if (!connection.m_129537_() && connection.m_129536_()) {
																			SylelioMod.PACKET_HANDLER.sendTo(
																					new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("wallrunanimright2"), entity.m_19879_(), true), connection,
																					NetworkDirection.PLAY_TO_CLIENT);
																		}
																	}
																}
															}
														}
													} else {
														// The plain right animation is used when nohanditem
														// is false.
														if (world.m_5776_()) {
															if ((entity) instanceof AbstractClientPlayer player) {
																var animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("sylelio", "player_animation"));
																if (animation != null)
																	animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "wallrunanimright"))));
															}
														}
														if (!world.m_5776_()) {
															if (entity instanceof Player && world instanceof ServerLevel _serverLevel) {
																List<Connection> connections = _serverLevel.m_7654_().m_129919_().m_184193_();
																synchronized (connections) {
																	for (Connection connection : connections) {
																		if (!connection.m_129537_() && connection.m_129536_()) {
																			SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("wallrunanimright"), entity.m_19879_(), true),
																					connection, NetworkDirection.PLAY_TO_CLIENT);
																		}
																	}
																}
															}
														}
													}
												}
												// Both returns end the tick after the first wall
												// hit, so later directions are never probed.
												return;
											}
											return;
										}
									}
									// No wall was found this way, so the probe turns a quarter
									// turn and tries the next direction.
									directionslide = directionslide.m_175362_(Direction.Axis.Y);
								}
							}
						}
					}
				}
			}
		}
	}

}
