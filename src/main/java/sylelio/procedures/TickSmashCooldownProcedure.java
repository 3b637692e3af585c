/*
 * Raises each player's smash cooldown by one on every END-phase player tick while the ENABLESMASH
 * attribute value is exactly 1.0, and stops once it reaches the configured SMASHCOOLDOWN. The
 * value lives in the player-variables capability and is synced after each step. The public
 * execute(Entity) runs the same logic with no event.
 */
package sylelio.procedures;

import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.init.SylelioModAttributes;
import sylelio.network.SylelioModVariables;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TickSmashCooldownProcedure {

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         execute(event, event.player);
      }
   }

   public static void execute(Entity entity) {
      execute(null, entity);
   }

   private static void execute(@Nullable Event event, Entity entity) {
      // The entity is cast to LivingEntity without a check, so callers must pass a living entity;
      // the tick handler always passes a player.
      if (entity != null) {
         // If enablesmash is enabled and smash cooldown hasn't reached the target,
         // increment the smash cooldown by 1.
         if (((LivingEntity)entity).m_21051_(SylelioModAttributes.ENABLESMASH.get()).m_22115_() == 1.0) {
            // Without the capability this reads a fresh default PlayerVariables, and the write
            // below is skipped by ifPresent, so nothing changes.
            double currentCooldown = (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
               .orElse(new SylelioModVariables.PlayerVariables())).SmashCooldown;
            double configuredCooldown = MovementArrowsconfigConfiguration.SMASHCOOLDOWN.get();

            // Counts up one per tick while below the configured value. Example: configured 40 and
            // current 0 take 40 ticks.
            if (currentCooldown < configuredCooldown) {
               // A value already at or above the configured one is left as it is, so lowering the
               // config does not pull it down; with a configured 40.5, a value of 40 still steps
               // to 41.
               double nextCooldown = currentCooldown + 1.0;

               entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
                  vars.SmashCooldown = nextCooldown;
                  vars.syncPlayerVariables(entity);
               });
            }
         }
      }
   }
}
