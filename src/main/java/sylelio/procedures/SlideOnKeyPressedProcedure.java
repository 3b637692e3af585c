/*
 * Arms a slide when the slide key is pressed, or releases one that is already active. It reads
 * flags from the player-variables capability, where a missing capability reads as a fresh default
 * PlayerVariables and the writes through ifPresent are skipped.
 */
package sylelio.procedures;

import sylelio.network.SylelioModVariables;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Handles a slide key press. Nothing happens while wallrunning, while prohibitslidespedgain is
 * set, or while riding.
 */
public class SlideOnKeyPressedProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// The m_20159_ check and both capability flags must all be false before anything happens.
		if (!(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new SylelioModVariables.PlayerVariables())).wallrunhasbeenwallrunning
				&& !entity.m_20159_() && !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new SylelioModVariables.PlayerVariables())).prohibitslidespedgain) {
			if (!(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new SylelioModVariables.PlayerVariables())).SlidingHeldDown
					&& !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new SylelioModVariables.PlayerVariables())).Crawlstatefromslide) {
				// The sylelio:enable_slide attribute, read through m_21051_ and m_22115_, must
				// equal exactly 1; any other value ignores the press.
				if (((LivingEntity) entity)
						.m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("sylelio:enable_slide")))
						.m_22115_() == 1) {
					{
						boolean _setval = true;
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.ifPresent(capability -> {
									capability.SlidingHeldDown = _setval;
									capability.syncPlayerVariables(entity);
								});
					}
					{
						// Clearing slidehasbeensliding and movementarrowslidestartedonce keeps
						// SlidehopperhandlingProcedure idle, since it needs both set, until other
						// code sets them again.
						boolean _setval = false;
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.ifPresent(capability -> {
									capability.slidehasbeensliding = _setval;
									capability.syncPlayerVariables(entity);
								});
					}
					entity.getPersistentData().m_128379_("movementarrowslidestartedonce", false);
				}
			} else {
				// A press while a slide or a crawl-from-slide is active acts as a release.
				SlideonkeyreleasedProcedure.execute(world, entity);
			}
		}
	}
}
