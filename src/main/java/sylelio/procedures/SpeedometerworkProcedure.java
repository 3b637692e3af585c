/*
 * Works out each player's speed on the server side from position samples kept in the
 * player-variables capability. The END-phase tick handler calls execute, which advances a
 * per-player counter and samples the position when the counter wraps to 0. When the counter
 * reaches INTERVAL, execute stores the full and horizontal speed, writes the horizontal speed and
 * the current motion to persistent NBT, and queues a task that copies those NBT values into other
 * capability fields two ticks later. The counter and every update are synced to the client on each
 * tick.
 */
package sylelio.procedures;

import sylelio.SylelioMod;
import sylelio.network.SylelioModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SpeedometerworkProcedure {
   /**
    * This also sets the speed scale: distances are multiplied by 4.0 because 5 ticks times 4 is 20
    * ticks, so changing this value without changing that factor skews every speed.
    */
   private static final int INTERVAL = 5; // ticks

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         execute(event.player.m_9236_(), event.player);
      }
   }

   /**
    * Called from onPlayerTick.
    */
   public static void execute(LevelAccessor world, Entity entity) {
      if (entity != null && entity instanceof Player && !world.m_5776_()) {
         entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
             // The counter cycles 0,1,2,3,4,5,0: position is sampled at 0 and compared at 5, five
             // ticks later. A new player's counter starts at 5, so its first tick samples.
             int tick = (int) vars.speedTickCounter + 1;
             if (tick > INTERVAL) {
               tick = 0;
             }

             // sample when tick == 0
             if (tick == 0) {
               vars.lastX = entity.m_20185_();
               vars.lastY = entity.m_20186_();
               vars.lastZ = entity.m_20189_();
            }

             // compute when tick == INTERVAL (end of interval)
             if (tick == INTERVAL) {
               Vec3 lastPos = new Vec3(vars.lastX, vars.lastY, vars.lastZ);
               Vec3 curPos = entity.m_20182_();

               double distance = lastPos.m_82554_(curPos);
               // Example: 1.5 blocks covered between the two samples gives a speed of 6.0.
               double speed = distance * 4.0;
               vars.currentplayerspeed = speed;

               // Y is set to 0 on both points, so going from (0, 64, 0) to (3, 60, 4) gives a flat
               // distance of 5.0 and a flat speed of 20.0.
               Vec3 lastFlat = new Vec3(vars.lastX, 0.0, vars.lastZ);
               Vec3 curFlat = new Vec3(curPos.f_82479_, 0.0, curPos.f_82481_);
               double flatDistance = lastFlat.m_82554_(curFlat);
               double flatSpeed = flatDistance * 4.0;
               vars.SpeedometerspeedbutnoY = flatSpeed;

               // NBT (immediately)
               entity.getPersistentData().m_128347_("oldunchangedistancemovementarrowsspeedometercalculations", flatSpeed);
               // These values are kept in NBT so the delayed task reads exactly what this pass
               // wrote; the next compute comes six ticks later, after that task has run.
               entity.getPersistentData().m_128347_("Xmovementarrowsdeltamovementunchangedby4ticks", entity.m_20184_().f_82479_);
               entity.getPersistentData().m_128347_("Zmovementarrowsdeltamovementunchangedby4ticks", entity.m_20184_().f_82481_);

               // schedule delayed capability updates (2-tick delay)
               SylelioMod.queueServerWork(2, () -> {
                  // The capability is looked up again when the task runs; if it is gone by then,
                  // the values stay in NBT only.
                  entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(delayedVars -> {
                     delayedVars.delayedspeedcalc = entity.getPersistentData().m_128459_("oldunchangedistancemovementarrowsspeedometercalculations");
                     delayedVars.OldXmovement = entity.getPersistentData().m_128459_("Xmovementarrowsdeltamovementunchangedby4ticks");
                     delayedVars.OldZmovement = entity.getPersistentData().m_128459_("Zmovementarrowsdeltamovementunchangedby4ticks");
                     delayedVars.syncPlayerVariables(entity);
                  });
               });
            }

             // update the counter and sync
             vars.speedTickCounter = tick;
             // Stored even on ticks that neither sample nor compute, so the cycle carries on from
             // tick to tick.
             vars.syncPlayerVariables(entity);
         });
      }
   }
}
