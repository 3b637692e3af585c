/*
 * On each player login, resets four boolean flags in the player's capability to false.
 */
package sylelio.procedures;

import sylelio.network.SylelioModVariables;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class OnworldjoinadvancementProcedure {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		execute(event, event.getEntity());
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	/**
	 * The flags are written one at a time, and each write is followed by its own sync.
	 */
	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		{
			// Each block sets one field and calls syncPlayerVariables, so one login sends four
			// syncs. If the capability is absent, ifPresent does nothing and the flag keeps its
			// old value.
			boolean _setval = false;
			entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.CANSMASHJUMPNOW = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = false;
			entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.Wallrunkeyisheldown = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = false;
			entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.wallhangheldown = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = false;
			entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.SlidingHeldDown = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
