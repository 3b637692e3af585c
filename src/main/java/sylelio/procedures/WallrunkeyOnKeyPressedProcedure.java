package sylelio.procedures;

import sylelio.network.SylelioModVariables;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Flips Wallrunkeyisheldown on each call, but only when the current value of the
 * sylelio:enable_wallrun attribute is exactly 1. Player variables are synced after the write.
 */
public class WallrunkeyOnKeyPressedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (((((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("sylelio:enable_wallrun"))).m_22135_())) == 1) {
			// Without the capability, the read falls back to a fresh PlayerVariables and the
			// ifPresent writes do nothing, so the flag never changes.
			if (!(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables()).Wallrunkeyisheldown)) {
				{
					boolean _setval = true;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.Wallrunkeyisheldown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			} else {
				{
					boolean _setval = false;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.Wallrunkeyisheldown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		}
	}
}
