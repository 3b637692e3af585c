/*
 * Toggles the capability's wallhangheldown flag on each call and syncs it, but only while the
 * sylelio:enablewallhang attribute reads exactly 1.
 */
package sylelio.procedures;

import sylelio.network.SylelioModVariables;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class WallhangonkeyusedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if ((((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("sylelio:enablewallhang"))).m_22115_() == 1)) {
			// Each call flips the flag, so calls have to alternate press and release for it to
			// stay in step with the key.
			if (!(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).wallhangheldown) {
				{
					boolean _setval = true;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.wallhangheldown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			} else {
				{
					boolean _setval = false;
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.wallhangheldown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		}
	}
}
