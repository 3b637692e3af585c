/*
 * Copies the local client's four movement key states into the player's synced capability
 * variables. execute acts only on the client side, and DistExecutor runs handleClientKeys only in
 * a client environment. Each key goes through updatePlayerVariable, which writes one field and
 * syncs, so one call makes four syncs.
 */
package sylelio.procedures;

import sylelio.network.SylelioModVariables;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public class NewkeyhandlerProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (world.m_5776_()) {
			// The nested supplier keeps the client-only Minecraft and KeyMapping references from
			// running on a dedicated server.
			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
				handleClientKeys(entity);
			});
		}
	}

	private static void handleClientKeys(Entity entity) {
		KeyMapping wKey = Minecraft.m_91087_().f_91066_.f_92085_;
		KeyMapping sKey = Minecraft.m_91087_().f_91066_.f_92087_;
		KeyMapping aKey = Minecraft.m_91087_().f_91066_.f_92086_;
		KeyMapping dKey = Minecraft.m_91087_().f_91066_.f_92088_;
		updatePlayerVariable(entity, "localdashvariableW", wKey.m_90857_());
		updatePlayerVariable(entity, "localdashvaraibleS", sKey.m_90857_());
		updatePlayerVariable(entity, "localdashvariableD", dKey.m_90857_());
		updatePlayerVariable(entity, "LOCALDASHVARIABLEA", aKey.m_90857_());
	}

	/**
	 * The name must match a case exactly, including the spelling "localdashvaraibleS". Any other
	 * name writes nothing but still syncs. A player without the capability is skipped.
	 */
	private static void updatePlayerVariable(Entity entity, String variableName, boolean isKeyDown) {
		entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			switch (variableName) {
			case "localdashvariableW" -> capability.localdashvariableW = isKeyDown;
			case "localdashvaraibleS" -> capability.localdashvaraibleS = isKeyDown;
			case "localdashvariableD" -> capability.localdashvariableD = isKeyDown;
			case "LOCALDASHVARIABLEA" -> capability.LOCALDASHVARIABLEA = isKeyDown;
			}
			capability.syncPlayerVariables(entity);
		});
	}
}
