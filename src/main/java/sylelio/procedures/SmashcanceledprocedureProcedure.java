/*
 * Cancels a smash in progress while playersmashingfallmasg is set. It clears the key-press and
 * falling persistent flags, the capability flag and the smash effect, then plays the cancel
 * animation. It also resets SmashCooldown, movementarrowssmashFALLanimation and CANSMASHJUMPNOW.
 * Only the capability flag is checked, so an entity that has the effect without the flag is left
 * unchanged.
 */
package sylelio.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import sylelio.SylelioMod;
import sylelio.init.SylelioModMobEffects;
import sylelio.network.SylelioModVariables;

import java.util.Iterator;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.network.NetworkDirection;

public class SmashcanceledprocedureProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// When the capability is absent, the read falls back to a fresh default PlayerVariables.
		// The writes below go through ifPresent, so in that case they change nothing.
		if ((entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables()).playersmashingfallmasg)) {
			entity.getPersistentData().m_128379_("SMASHONKEYPRESSEDMOVEMENTARROWS", false);
			entity.getPersistentData().m_128379_("movementarrowstrueorfalsecheckisFALLINGsmasg", false);
			{
				boolean _setval = false;
				entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.playersmashingfallmasg = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			if (entity instanceof LivingEntity _livingEntity)
				_livingEntity.m_21195_(SylelioModMobEffects.SMASHACTIVATEDPOTIONEFFECT.get());
			// The client side plays the cancel animation locally; the server branch below sends
			// it to each connection that passes both checks.
			if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
				ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
						.get(new ResourceLocation("sylelio", "player_animation"));
				if (animation != null) {
					animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "animationcancel"))));
				}
			}
			// The broadcast runs only for players on a server level. The connection list stays
			// locked for the whole loop so other code that locks it cannot change it during
			// iteration.
			if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel srvLvl_) {
				List<Connection> connections = srvLvl_.m_7654_().m_129919_().m_184193_();
				synchronized (connections) {
					Iterator<Connection> iterator = connections.iterator();
					while (iterator.hasNext()) {
						Connection connection = iterator.next();
						if (!connection.m_129537_() && connection.m_129536_())
							SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("animationcancel"), entity.m_19879_(), true),
									connection, NetworkDirection.PLAY_TO_CLIENT);
					}
				}
			}
			{
				// Zeroing SmashCooldown means a cancel leaves no cooldown value behind. The
				// landing procedure does not touch this field.
				double _setval = 0;
				entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.SmashCooldown = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// The landing procedure leaves this persistent key alone, so only a cancel resets it
			// to 0 here.
			entity.getPersistentData().m_128347_("movementarrowssmashFALLanimation", 0);
			{
				boolean _setval = false;
				entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.CANSMASHJUMPNOW = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				boolean _setval = false;
				entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.CANSMASHJUMPNOW = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
