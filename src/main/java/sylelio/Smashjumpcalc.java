/*
 * Lifts a player in a short burst after a jump when a stored smash counter is high enough. The
 * jump handler checks the config switch and the player's capability flags. It turns half the
 * counter into an upward total split over six steps, writes that into the entity's persistent
 * data, disarms the flag and syncs it. It then starts the flip animation, played locally on the
 * client and broadcast to connections on the server. The tick handler reads the same persistent
 * keys and applies one step of upward speed per tick until the step count reaches zero.
 */
package sylelio;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.network.SylelioModVariables;
import sylelio.procedures.SetupAnimationsProcedure;
import sylelio.procedures.SlideonkeyreleasedNOCOLDZProcedure;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;

@Mod.EventBusSubscriber
public class Smashjumpcalc {
	@SubscribeEvent
	public static void onEntityJump(LivingEvent.LivingJumpEvent event) {
		// Fires for every living entity's jump; the entity's own level is passed, so the same code
		// runs on whichever side raised the event.
		execute(event, event.getEntity().m_9236_(), event.getEntity());
	}

	/**
	 * Entry point for callers that have no event; it shares all logic with the jump path.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if ((entity instanceof Player || entity instanceof ServerPlayer)) {
			// Four conditions must all hold: the config switch is on, the after-smash flag is
			// armed, the slide key is not held, and the counter exceeds 3, so a counter of 3 or
			// lower never lifts. A missing capability falls back to fresh default variables.
			if ((MovementArrowsconfigConfiguration.ENABLESMASHJUMP.get() && (((entity
					.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new SylelioModVariables.PlayerVariables())).movementarrowsJUMPaftersmashcalcLOGIC)
					&& (!(entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new SylelioModVariables.PlayerVariables())).SlidingHeldDown)))
					&& (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new SylelioModVariables.PlayerVariables())).smashjumonumbercalc > 3) {
				// For example, a counter of 12 gives totalMoveUp 6 and, over six steps, stepAmount
				// 1.0.
				double totalMoveUp = (entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new SylelioModVariables.PlayerVariables())).smashjumonumbercalc / 2;
				int steps = 6;
				double stepAmount = totalMoveUp / steps;

				// Записываем данные в NBT entity
				entity.getPersistentData().m_128347_("sylelio_totalMove", totalMoveUp);
				entity.getPersistentData().m_128347_("sylelio_stepAmount", stepAmount);
				entity.getPersistentData().m_128405_("sylelio_stepsLeft", steps);
				// Clearing the flag disarms the lift, so later jumps do nothing until the flag is
				// set again.
				boolean _setval = false;
				entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.ifPresent(capability -> capability.movementarrowsJUMPaftersmashcalcLOGIC = _setval);
				entity.getPersistentData().m_128379_("sylelio_checkComplete", true);

				entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.ifPresent(capability -> capability.syncPlayerVariables(entity));
				// Client side only; the null check skips players that have no layer under that id.
				if (world.m_5776_()) {
					if (entity instanceof AbstractClientPlayer _player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess
								.getPlayerAssociatedData(_player)
								.get(new ResourceLocation("sylelio", "player_animation"));
						if (animationContainer != null) {
							animationContainer.setAnimation((new KeyframeAnimationPlayer(
									PlayerAnimationRegistry.getAnimation(new ResourceLocation("sylelio", "smashjumpflip")))));
						}
					}
				}
				{
					// Server side: the flip is announced with the jumping entity's id on every
					// connection that passes the two checks, holding the list's lock while
					// iterating.
					if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel) {
						List<Connection> serverConnections = ((ServerLevel) world).m_7654_().m_129919_().m_184193_();
						synchronized (serverConnections) {
							for (Connection connection : serverConnections) {
								if (connection.m_129537_() || !connection.m_129536_())
									continue;
								SylelioMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.SylelioModAnimationMessage(Component.m_237113_("smashjumpflip"),
										entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
				}
				// Runs on both sides once the lift is scheduled.
				SlideonkeyreleasedNOCOLDZProcedure.execute(entity);
			}
		}
	}

	// Обработчик тиков
	@SubscribeEvent
	public static void onTick(TickEvent.PlayerTickEvent event) {
		Player player = event.player;

		// Проверяем, нужно ли выполнять действие
		// One step per tick: only the END phase counts, so the lift lasts six ticks.
		if (event.phase == TickEvent.Phase.END && player.getPersistentData().m_128451_("sylelio_stepsLeft") > 0) {
			int stepsLeft = player.getPersistentData().m_128451_("sylelio_stepsLeft");
			double stepAmount = player.getPersistentData().m_128459_("sylelio_stepAmount");

			// Horizontal motion is kept and vertical motion is replaced by stepAmount rather than
			// added to, so each tick restarts from the same upward speed regardless of gravity.
			if (stepsLeft > 0) {
				// Применяем скорость перемещения
				player.m_20334_(player.m_20184_().f_82479_, stepAmount, player.m_20184_().f_82481_);
				// Уменьшаем счетчик шагов
				player.getPersistentData().m_128405_("sylelio_stepsLeft", stepsLeft - 1);
			} else {
				// Если шаги закончились, удаляем данные
				player.getPersistentData().m_128473_("sylelio_totalMove");
				player.getPersistentData().m_128473_("sylelio_stepAmount");
				player.getPersistentData().m_128473_("sylelio_stepsLeft");
				player.getPersistentData().m_128473_("sylelio_checkComplete");
			}
		}
	}
}
