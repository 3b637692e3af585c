/*
 * Pushes an entity horizontally off the first wall found around it, then clears its wallrun flag
 * in the synced variables whether or not a wall was found.
 */
package sylelio.procedures;

import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.network.SylelioModVariables;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class WallbumpProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		Direction directionslide = Direction.NORTH;
		// The wall is probed as the wallrun probes it, 0.6 out and 1.1 up; the player is pushed away from the first one found.
		for (int index0 = 0; index0 < 4; index0++) {
			if (world.m_45573_(BlockPos.m_274561_(x + directionslide.m_122429_() * 0.6, y + 1.1, z + directionslide.m_122431_() * 0.6)) > 0) {
				// Subtracting the direction's step pushes away from the wall: with the wall north
				// (z step -1) and force F, the z speed gains +F while the vertical speed is
				// untouched.
				entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() - directionslide.m_122429_() * (double) MovementArrowsconfigConfiguration.SEPARATIONWALLFORCEWALLJUMP.get(), entity.m_20184_().m_7098_(),
						entity.m_20184_().m_7094_() - directionslide.m_122431_() * (double) MovementArrowsconfigConfiguration.SEPARATIONWALLFORCEWALLJUMP.get()));
				// Only the first wall found is used, counting from north.
				break;
			}
			directionslide = directionslide.m_175362_(Direction.Axis.Y);
		}
		{
			boolean _setval = false;
			entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.wallrunhasbeenwallrunning = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
