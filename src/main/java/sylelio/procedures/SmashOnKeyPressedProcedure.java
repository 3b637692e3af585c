/*
 * Starts a ground smash when its key is pressed, for a player whose enable_smash attribute is 1
 * and who is not already smashing. A press before the gauge is full shows a cooldown message. A
 * press while grounded costs part of the gauge. An airborne press with a full gauge puts the
 * player into the smashing state. That state is kept in the synced player-variables capability and
 * in the entity's persistent data, where the fall and landing code read it.
 */
package sylelio.procedures;

import sylelio.Particlecirclespawner;
import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.configuration.MovementarrowsvfxConfiguration;
import sylelio.init.SylelioModMobEffects;
import sylelio.init.SylelioModParticleTypes;
import sylelio.network.SylelioModVariables;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class SmashOnKeyPressedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double groundy = 0;
		// Both checks must pass; an entity without the capability gets a fresh variables object
		// from orElse, so it counts as not smashing.
		if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("sylelio:enable_smash"))).m_22135_() == 1
				&& !(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).playersmashingfallmasg) {
			// SmashCooldown acts as a gauge that refills one per tick; SmashTest gets a warning
			// after 40 ticks and a smash after 80.
			if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SmashCooldown < (double) MovementArrowsconfigConfiguration.SMASHCOOLDOWN.get()) {
				// The message is sent from the server side only; SmashTest reads it as an action
				// bar line.
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_(MovementArrowsconfigConfiguration.TEXTWHENSMASHISINCOOLDOWN.get()), true);
			} else if (entity.m_20096_() || entity.m_20069_()) {
				{
					// A failed smash costs part of the gauge.
					double _setval = (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).SmashCooldown
							- (double) MovementArrowsconfigConfiguration.SMASHFAILERRORCOOLDOWN.get();
					entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.SmashCooldown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			} else {
				// The gauge is emptied and the fall state raised in a single sync, so SmashTest
				// reads SmashCooldown as 1 one tick later.
				entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.playersmashingfallmasg = true;
					capability.SmashFallAnimationLevel = 1;
					capability.SmashCooldown = 0;
					capability.syncPlayerVariables(entity);
				});
				entity.getPersistentData().m_128379_("SMASHONKEYPRESSEDMOVEMENTARROWS", true);
				entity.getPersistentData().m_128379_("movementarrowstrueorfalsecheckisFALLINGsmasg", true);
				entity.getPersistentData().m_128347_("MovementarrowsOLDfalldistance", 0);
				if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(SylelioModMobEffects.SMASHACTIVATEDPOTIONEFFECT.get(), 1200, 0, false, false));
				entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), -2, entity.m_20184_().m_7094_()));
				if ((boolean) MovementarrowsvfxConfiguration.SHOWWARNINGSMASHMAGICIRCLE.get()) {
					// The warning circle lies on the first block below the player.
					groundy = Math.floor(y);
					// Descends while the block under groundy is air, at most 256 blocks. From y 20
					// over ground whose top block is at 0, groundy stops at 1 and the 24 particles
					// sit at 1.1, as SmashTest counts.
					while (groundy > y - 256 && world.m_46859_(BlockPos.m_274561_(x, groundy - 1, z))) {
						groundy = groundy - 1;
					}
					Particlecirclespawner.spawnParticleCircle(world, x, groundy + 0.1, z, SylelioModParticleTypes.RED_SMOKE.get(), 1.5, 24, 0, 0, 0);
				}
			}
		}
	}
}
