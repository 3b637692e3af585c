/*
 * Resets a player's slide state when the slide key is released, without touching animations or
 * prohibitslidespedgain. It clears the held, input-lock, sliding and crawl-from-slide flags and
 * zeroes the two stored deltas, syncing after each write, then clears the persistent-data marker.
 */
package sylelio.procedures;

import sylelio.network.SylelioModVariables;

import net.minecraft.world.entity.Entity;

public class SlideonkeyreleasedNOCOLDZProcedure {
	public static void execute(Entity entity) {
		// A null entity returns before any write, so no state is changed.
		if (entity == null)
			return;
		boolean _setval = false;
		// Each field gets its own capability lookup followed by syncPlayerVariables, so six syncs
		// are sent per call; if the entity lacks the capability, ifPresent skips the write.
		entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.SlidingHeldDown = _setval;
			capability.syncPlayerVariables(entity);
		});
		boolean _setval2 = false;
		entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.disableplayermovementinputs = _setval2;
			capability.syncPlayerVariables(entity);
		});
		boolean _setval3 = false;
		entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.slidehasbeensliding = _setval3;
			capability.syncPlayerVariables(entity);
		});
		double _setval4 = 0;
		entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.xdelta2 = _setval4;
			capability.syncPlayerVariables(entity);
		});
		double _setval5 = 0;
		entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.zdelta2 = _setval5;
			capability.syncPlayerVariables(entity);
		});
		boolean _setval6 = false;
		entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.Crawlstatefromslide = _setval6;
			capability.syncPlayerVariables(entity);
		});
		// This marker lives in persistent data rather than the capability, so it is cleared
		// outside the sync calls.
		entity.getPersistentData().m_128379_("movementarrowslidestartedonce", false);
	}
}
