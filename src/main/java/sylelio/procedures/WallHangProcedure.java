/*
 * Drives wall scrambling and wall hanging on each END-phase player tick, but only while the
 * sylelio:enablewallhang attribute value is 1.0. Each tick first records the facing into the
 * player-variables capability, then runs four steps in order: a scramble (animation, sound and a
 * 0.4 upward push) when wall-hang is held but the player is not hanging; a smash cancel when the
 * player is smashing while hanging; hang start, which sets the hanging flag, clears the wall-run
 * flag and stops motion; and hang release when the key is let go or the probes fail. The probes
 * read m_45573_ at points 0.6 blocks ahead along the facing. Animations play directly on the
 * client and are sent from the server to connected clients as SylelioModAnimationMessage packets.
 */
package sylelio.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import sylelio.SylelioMod;
import sylelio.network.SylelioModVariables;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class WallHangProcedure {
   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
      }
   }

   public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
      execute(null, world, x, y, z, entity);
   }

   private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
      if (entity == null) {
         return;
      } else {
         Direction walljumpydirection = Direction.NORTH;
         // This is overwritten with the current facing below. The probes add the facing's two step
         // values times 0.6 to x and z, so a step of 1 from x = 10.2 probes x = 10.8, and a step
         // of 0 leaves that coordinate unchanged.
         Direction directionslide = Direction.NORTH;
         boolean slidingdownwall = false;

         // If enablewallhang is enabled
         if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("sylelio:enablewallhang"))).m_22135_() == 1.0) {
            // Store the entity's facing direction in capability
            directionslide = entity.m_6350_();
            // A separate local is needed because the lambda can only capture effectively final
            // variables, and directionslide is assigned twice.
            Direction currentFacing = entity.m_6350_();
            // Runs and syncs on every enabled tick. If the capability is missing, this is skipped,
            // and each later orElse read sees a fresh default PlayerVariables instead.
            entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
               vars.redirectionslide = currentFacing;
               vars.syncPlayerVariables(entity);
            });

            // Wall scramble: when holding wall-hang and not already hanging, play wallscramble animation, a sound and a small upward velocity
            if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                  .orElse(new SylelioModVariables.PlayerVariables())).wallhangheldown
               && !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                  .orElse(new SylelioModVariables.PlayerVariables())).ishangingtowall
               && world.m_45573_(BlockPos.m_274561_(x + directionslide.m_122429_() * 0.6, y + 2.0, z + directionslide.m_122431_() * 0.6)) > 0.0
               && !(world.m_45573_(BlockPos.m_274561_(x + directionslide.m_122429_() * 0.6, y + 2.3, z + directionslide.m_122431_() * 0.6)) > 0.0)) {

               // client animation
               if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
                  // The per-player layer registered under sylelio:player_animation; when none is
                  // found, nothing plays.
                  ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>)PlayerAnimationAccess.getPlayerAssociatedData(player)
                     .get(new ResourceLocation("sylelio", "player_animation"));
                  if (animation != null) {
                     animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "wallscramble"))));
                  }
               }

               // server -> send packet to all connected clients
               if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel srvLvl_) {
                  // Every connection passing the two checks gets the packet, the player's own
                  // included; the entity id tells receivers whose animation to play.
                  List<Connection> connections = srvLvl_.m_7654_().m_129919_().m_184193_();
                  // The lock is held for the whole loop, so other code that also locks this list
                  // cannot change it during iteration.
                  synchronized(connections) {
                     Iterator<Connection> iterator = connections.iterator();

                     while(iterator.hasNext()) {
                        Connection connection = iterator.next();
                        if (!connection.m_129537_() && connection.m_129536_()) {
                           // The message carries the animation name as a text component, this
                           // entity's id and a true flag.
                           SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("wallscramble"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
                        }
                     }
                  }
               }

               // sound
               if (world instanceof Level _level) {
                  // The sound comes from what the level reports for the block at foot height 0.6
                  // ahead, while it plays at the player's own block with volume 0.3 and pitch 1.0.
                  BlockPos soundPos = BlockPos.m_274561_(x + directionslide.m_122429_() * 0.6, y, z + directionslide.m_122431_() * 0.6);
                  _level.m_5594_(
                     null,
                     BlockPos.m_274561_(x, y, z),
                     _level.m_8055_(soundPos).m_60827_().m_56776_(),
                     SoundSource.PLAYERS,
                     0.3F,
                     1.0F
                  );
               }

               // small upward velocity
               entity.m_20256_(new Vec3(0.0, 0.4, 0.0));
            }

            // handle cancelled smash interactions
            if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                  .orElse(new SylelioModVariables.PlayerVariables())).playersmashingfallmasg
               && (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                  .orElse(new SylelioModVariables.PlayerVariables())).ishangingtowall) {
               // Runs before the hang-start check, so anything it changes in the capability is
               // seen by the checks below in the same tick.
               SmashcanceledprocedureProcedure.execute(world, entity);
            }

            // if airborne, not smashing, not sliding with slide held, not underwater, holding wall-hang,
            // the position checks in front pass, still facing the same way and not moving up fast
            if (!entity.m_20096_()
                  && !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                     .orElse(new SylelioModVariables.PlayerVariables())).playersmashingfallmasg
                  && (
                     !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                           .orElse(new SylelioModVariables.PlayerVariables())).slidehasbeensliding
                        || !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                           .orElse(new SylelioModVariables.PlayerVariables())).SlidingHeldDown
                  )
                  && !entity.m_5842_()
                  && (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                     .orElse(new SylelioModVariables.PlayerVariables())).wallhangheldown
                  && world.m_45573_(BlockPos.m_274561_(x + directionslide.m_122429_() * 0.6, y + 1.0, z + directionslide.m_122431_() * 0.6)) > 0.0
                  && !(world.m_45573_(BlockPos.m_274561_(x + directionslide.m_122429_() * 0.6, y + 1.3, z + directionslide.m_122431_() * 0.6)) > 0.0)
                  && entity.m_6350_() == directionslide
                  && entity.m_20184_().m_7098_() <= 0.05) {

               // mark as hanging and zero velocity
               boolean hanging = true;
               // Hang start probes y + 1.0 and y + 1.3, one block lower than the scramble's pair
               // at y + 2.0 and y + 2.3. A scramble earlier in this tick sets upward velocity to
               // 0.4, above the 0.05 limit, so a hang cannot begin on that same tick.
               entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
                  vars.ishangingtowall = hanging;
                  vars.syncPlayerVariables(entity);
               });
               boolean wallRunning = false;
               // Cleared with its own sync, so hanging and wall running are not both set after
               // this tick.
               entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
                  vars.wallrunhasbeenwallrunning = wallRunning;
                  vars.syncPlayerVariables(entity);
               });

               // Repeated on every tick the conditions hold, which keeps the player in place for
               // as long as the hang lasts.
               entity.m_20256_(new Vec3(0.0, 0.0, 0.0));

               // client trigger wallhang animation
               if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
                  ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>)PlayerAnimationAccess.getPlayerAssociatedData(player)
                     .get(new ResourceLocation("sylelio", "player_animation"));
                  if (animation != null) {
                     // Replaces the layer's current animation, such as a scramble started earlier.
                     animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "wallhang"))));
                  }
               }

               // server send animation to all connected clients
               if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel srvLvl_) {
                  // The same broadcast as the scramble, but naming wallhang; it is sent again on
                  // every tick the hang holds.
                  List<Connection> connections = srvLvl_.m_7654_().m_129919_().m_184193_();
                  synchronized(connections) {
                     Iterator<Connection> iterator = connections.iterator();

                     while(iterator.hasNext()) {
                        Connection connection = iterator.next();
                        if (!connection.m_129537_() && connection.m_129536_()) {
                           SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("wallhang"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
                        }
                     }
                  }
               }
            }

            // if we were hanging but no longer holding wall-hang or the position checks in front fail, clear hang state
            if ((
                     !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                           .orElse(new SylelioModVariables.PlayerVariables())).wallhangheldown
                        || !(
                           world.m_45573_(BlockPos.m_274561_(x + directionslide.m_122429_() * 0.6, y + 1.0, z + directionslide.m_122431_() * 0.6))
                              > 0.0
                        )
                        || world.m_45573_(BlockPos.m_274561_(x + directionslide.m_122429_() * 0.6, y + 1.3, z + directionslide.m_122431_() * 0.6))
                           > 0.0
                  )
                  && (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                     .orElse(new SylelioModVariables.PlayerVariables())).ishangingtowall) {
               // Only the flag is cleared; velocity is left to normal movement. When the attribute
               // is not 1.0, none of these steps run, so a set hang flag keeps its value until the
               // attribute is 1.0 again.
               boolean notHanging = false;
               entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
                  vars.ishangingtowall = notHanging;
                  vars.syncPlayerVariables(entity);
               });
            }
         }

      }
   }
}
