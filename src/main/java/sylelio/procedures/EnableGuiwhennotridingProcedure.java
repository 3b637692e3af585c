package sylelio.procedures;

import net.minecraft.world.entity.Entity;

public class EnableGuiwhennotridingProcedure {
	/**
	 * Returns false while the entity rides something, and also for a null entity.
	 */
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if (entity.m_20159_()) {
			return false;
		}
		return true;
	}
}
