package sylelio.procedures;

import sylelio.SylelioSecondaryNetwork;
import sylelio.network.SylelioModVariables;

import net.minecraft.world.entity.Entity;

/**
 * Copies four directional inputs from SylelioSecondaryNetwork.requestWASDInput into the entity's
 * dash variables, syncing after each write.
 */
public class WasdinputsenderProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		boolean D = false;
		boolean A = false;
		boolean w = false;
		boolean s = false;
		if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables()).currentplayerspeed) == (entity
				.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables()).currentplayerspeed)) {
			s = false;
		}
		// Indices 0 to 3 are read as forward, left, backward and right, so a non-null array must
		// hold at least four elements.
		boolean[] wasdInputs = SylelioSecondaryNetwork.requestWASDInput(entity);
		if (wasdInputs == null) // no input available for this entity
			return;
		boolean forward = wasdInputs[0];
		boolean left = wasdInputs[1];
		boolean backward = wasdInputs[2];
		boolean right = wasdInputs[3];
		{
			// Each of the four writes calls syncPlayerVariables on its own, so one call syncs four
			// times. An absent capability makes every write a no-op.
			boolean _setval = right;
			entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.localdashvariableD = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = left;
			entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.LOCALDASHVARIABLEA = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = forward;
			entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.localdashvariableW = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			// Backward is written last, so only after this block do all four fields reflect the
			// same input sample.
			boolean _setval = backward;
			entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.localdashvaraibleS = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
