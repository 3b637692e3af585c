/*
 * Returns SpeedometerspeedbutnoY rounded to the nearest whole number as text, for example 12.5
 * gives "13", or an empty string for a null entity.
 */
package sylelio.procedures;

import sylelio.network.SylelioModVariables;

import net.minecraft.world.entity.Entity;

public class SpeedometerguiProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		return "" + Math.round(
				(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SpeedometerspeedbutnoY);
	}
}
