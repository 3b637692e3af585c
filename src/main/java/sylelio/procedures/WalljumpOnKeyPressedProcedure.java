/*
 * Performs a wall jump when its key is pressed. It applies to an airborne player whose
 * enable_walljump attribute is 1 and who is wallrunning, hanging, or allowed by config to jump off
 * any wall. It probes up to four sides, starting from the facing direction. On the first wall
 * found it sets a new velocity away from the wall and along the look, clears the wallrun and hang
 * flags, plays a sound, optionally throws block particles, and returns.
 */
package sylelio.procedures;

import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.configuration.MovementarrowsvfxConfiguration;
import sylelio.network.SylelioModVariables;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class WalljumpOnKeyPressedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Starting from the facing side means a wall ahead is found before one beside or behind.
		Direction directionslide = entity.m_6350_();
		if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("sylelio:enable_walljump"))).m_22135_() == 1 && !entity.m_20096_()
				&& ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).wallrunhasbeenwallrunning
						|| (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables())).ishangingtowall
						|| (boolean) MovementArrowsconfigConfiguration.ENABLEWALLJUMPINGWHENOTWALLRUNNING.get())) {
			// The wall is probed as the wallrun probes it: 0.6 out and 1.1 up, from the facing and then turning about Y.
			for (int index0 = 0; index0 < 4; index0++) {
				BlockPos wallpos = BlockPos.m_274561_(x + directionslide.m_122429_() * 0.6, y + 1.1, z + directionslide.m_122431_() * 0.6);
				if (world.m_45573_(wallpos) > 0) {
					// The velocity is replaced, not added to. For example, with a wall east (x
					// step +1), separation 0.5 and speed gain 1 while looking straight west, x
					// speed becomes -0.5 - 1 = -1.5; the vertical is set to the configured jump
					// height.
					entity.m_20256_(new Vec3(-directionslide.m_122429_() * (double) MovementArrowsconfigConfiguration.SEPARATIONWALLFORCEWALLJUMP.get() + entity.m_20154_().f_82479_ * (double) MovementArrowsconfigConfiguration.WALLJUMPSPEEDGAIN.get(),
							(double) MovementArrowsconfigConfiguration.WALLJUMPYHEIGHT.get(),
							-directionslide.m_122431_() * (double) MovementArrowsconfigConfiguration.SEPARATIONWALLFORCEWALLJUMP.get() + entity.m_20154_().f_82481_ * (double) MovementArrowsconfigConfiguration.WALLJUMPSPEEDGAIN.get()));
					{
						boolean _setval = false;
						entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							// Both flags are cleared, so unless the config allows any wall,
							// another jump needs a new wallrun or hang first.
							capability.wallrunhasbeenwallrunning = _setval;
							capability.ishangingtowall = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					entity.f_19789_ = 0;
					if (world instanceof Level _level) {
						// Server and client each take their own path to the sound; the server call
						// passes no player.
						if (!_level.m_5776_())
							_level.m_5594_((Player) null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:walljumpsfxsound")), SoundSource.PLAYERS, 1, 1);
						else
							_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sylelio:walljumpsfxsound")), SoundSource.PLAYERS, 1, 1, false);
					}
					if ((boolean) MovementarrowsvfxConfiguration.ENABLEWALLJUMPBREAKPARTICLES.get() && world instanceof ServerLevel _level)
						_level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, world.m_8055_(wallpos)), x, y + 1.1, z, 12, 0.2, 0.4, 0.2, 0.1);
					// Returning ends the turn loop after a single jump.
					return;
				}
				directionslide = directionslide.m_175362_(Direction.Axis.Y);
			}
		}
	}
}
