/*
 * execute only assigns zero to eight local doubles and returns with no other effect.
 */
package sylelio.procedures;

public class TestProcedure {
   public static void execute() {
      double posx = 0.0;
      double posz = 0.0;
      double posy = 0.0;
      double radius = 0.0;
      double particlecount = 0.0;
      double velocity = 0.0;
      double yaw = 0.0;
      double pitch = 0.0;
   }
}
