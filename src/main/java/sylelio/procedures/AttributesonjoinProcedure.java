/*
 * Sets five movement-ability attributes on a player (sylelio:enablewallhang, enable_smash,
 * enable_wallrun, enable_walljump, enable_slide) from matching config flags when the player logs
 * in. The Forge login handler and the public one-argument overload both lead into the private
 * execute. If SHOULDCONFIGOVERRIDEATTRIBUTES is on, each of the five attributes is written 1 or 0
 * from its flag. Otherwise only attributes that still read -1 are written, so values the player
 * already holds are kept.
 */
package sylelio.procedures;

import sylelio.configuration.MovementArrowsconfigConfiguration;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class AttributesonjoinProcedure {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// The logging-in player from the event is passed on as the entity to set up.
		execute(event, event.getEntity());
	}

	/**
	 * Lets other code run the same attribute setup without a login event, with the event passed as
	 * null.
	 */
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	/**
	 * Every read and write casts the entity to LivingEntity, so callers must pass a living entity
	 * or the cast throws ClassCastException.
	 */
	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		// Override mode: the config wins over the player's current value, e.g. ENABLESMASH false
		// sets enable_smash to 0 even if the player had 1.
		if ((boolean) MovementArrowsconfigConfiguration.SHOULDCONFIGOVERRIDEATTRIBUTES.get() == true) {
			// Each attribute is looked up in the Forge attribute registry by its id at every call,
			// and no lookup result is stored between calls.
			if ((boolean) MovementArrowsconfigConfiguration.ENABLEWALLHANG.get() == true) {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
						.getValue(new ResourceLocation("sylelio:enablewallhang"))).m_22100_(1);
			} else {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
						.getValue(new ResourceLocation("sylelio:enablewallhang"))).m_22100_(0);
			}
			if ((boolean) MovementArrowsconfigConfiguration.ENABLESMASH.get() == true) {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
						.getValue(new ResourceLocation("sylelio:enable_smash"))).m_22100_(1);
			} else {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
						.getValue(new ResourceLocation("sylelio:enable_smash"))).m_22100_(0);
			}
			if ((boolean) MovementArrowsconfigConfiguration.ENABLEWALLRUN.get() == true) {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
						.getValue(new ResourceLocation("sylelio:enable_wallrun"))).m_22100_(1);
			} else {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
						.getValue(new ResourceLocation("sylelio:enable_wallrun"))).m_22100_(0);
			}
			if ((boolean) MovementArrowsconfigConfiguration.ENABLEWALLJUMP.get() == true) {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
						.getValue(new ResourceLocation("sylelio:enable_walljump"))).m_22100_(1);
			} else {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
						.getValue(new ResourceLocation("sylelio:enable_walljump"))).m_22100_(0);
			}
			if ((boolean) MovementArrowsconfigConfiguration.ENABLESLIDE.get() == true) {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
						.getValue(new ResourceLocation("sylelio:enable_slide"))).m_22100_(1);
			} else {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
						.getValue(new ResourceLocation("sylelio:enable_slide"))).m_22100_(0);
			}
		} else {
			// Only initialise attributes that are still at the unset value of -1
			if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
					.getValue(new ResourceLocation("sylelio:enablewallhang"))).m_22135_() == -1) {
				// Same mapping as the override branch: flag true gives 1, flag false gives 0.
				if ((boolean) MovementArrowsconfigConfiguration.ENABLEWALLHANG.get() == true) {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
							.getValue(new ResourceLocation("sylelio:enablewallhang"))).m_22100_(1);
				} else {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
							.getValue(new ResourceLocation("sylelio:enablewallhang"))).m_22100_(0);
				}
			}
			// A value other than -1, such as 0 or 1 written at an earlier login, is left as it is
			// even when the config flag now says otherwise.
			if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
					.getValue(new ResourceLocation("sylelio:enable_smash"))).m_22135_() == -1) {
				if ((boolean) MovementArrowsconfigConfiguration.ENABLESMASH.get() == true) {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
							.getValue(new ResourceLocation("sylelio:enable_smash"))).m_22100_(1);
				} else {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
							.getValue(new ResourceLocation("sylelio:enable_smash"))).m_22100_(0);
				}
			}
			if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
					.getValue(new ResourceLocation("sylelio:enable_wallrun"))).m_22135_() == -1) {
				if ((boolean) MovementArrowsconfigConfiguration.ENABLEWALLRUN.get() == true) {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
							.getValue(new ResourceLocation("sylelio:enable_wallrun"))).m_22100_(1);
				} else {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
							.getValue(new ResourceLocation("sylelio:enable_wallrun"))).m_22100_(0);
				}
			}
			if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
					.getValue(new ResourceLocation("sylelio:enable_walljump"))).m_22135_() == -1) {
				if ((boolean) MovementArrowsconfigConfiguration.ENABLEWALLJUMP.get() == true) {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
							.getValue(new ResourceLocation("sylelio:enable_walljump"))).m_22100_(1);
				} else {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
							.getValue(new ResourceLocation("sylelio:enable_walljump"))).m_22100_(0);
				}
			}
			// The five checks are independent, so a player with some attributes at -1 and others
			// already set gets only the -1 ones filled.
			if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
					.getValue(new ResourceLocation("sylelio:enable_slide"))).m_22135_() == -1) {
				if ((boolean) MovementArrowsconfigConfiguration.ENABLESLIDE.get() == true) {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
							.getValue(new ResourceLocation("sylelio:enable_slide"))).m_22100_(1);
				} else {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES
							.getValue(new ResourceLocation("sylelio:enable_slide"))).m_22100_(0);
				}
			}
		}
	}
}
