/*
 * Registers five player toggle attributes, each ranging from -1 to 1 with a default of -1 and
 * synced to the client. They are attached to the player type, and their base values are copied
 * onto the new player whenever a player is cloned. The deferred register is bound to the mod bus
 * during mod construction, so get() on these objects works only after registration has run.
 */
package sylelio.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SylelioModAttributes {
    /**
     * All attributes are registered under the "sylelio" namespace.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES,"sylelio");

    
    /**
     * Arguments are translation key, default, minimum and maximum; the true flag syncs the value
     * to the client.
     */
    public static final RegistryObject<Attribute> ENABLEWALLRUN = ATTRIBUTES.register("enable_wallrun", () -> (new RangedAttribute("attribute.sylelio.enable_wallrun", -1.0, -1.0, 1.0)).m_22084_(true));
	public static final RegistryObject<Attribute> ENABLEWALLJUMP = ATTRIBUTES.register("enable_walljump", () -> (new RangedAttribute("attribute.sylelio.enable_walljump", -1.0, -1.0, 1.0)).m_22084_(true));
	public static final RegistryObject<Attribute> ENABLESLIDE = ATTRIBUTES.register("enable_slide", () -> (new RangedAttribute("attribute.sylelio.enable_slide", -1.0, -1.0, 1.0)).m_22084_(true));
	public static final RegistryObject<Attribute> ENABLESMASH = ATTRIBUTES.register("enable_smash", () -> (new RangedAttribute("attribute.sylelio.enable_smash", -1.0, -1.0, 1.0)).m_22084_(true));
	/**
	 * The registry path here has no underscore, unlike the other four, so its id is
	 * sylelio:enablewallhang.
	 */
	public static final RegistryObject<Attribute> ENABLEWALLHANG = ATTRIBUTES.register("enablewallhang", () -> (new RangedAttribute("attribute.sylelio.enablewallhang", -1.0, -1.0, 1.0)).m_22084_(true));
    @SubscribeEvent
	public static void register(FMLConstructModEvent event) {
		// Attaching the register to the mod event bus is what lets these RegistryObjects resolve;
		// without it every get() would fail.
		event.enqueueWork(() -> {
			SylelioModAttributes.ATTRIBUTES.register(FMLJavaModLoadingContext.get().getModEventBus());
		});
	}
    
	@SubscribeEvent
	public static void addAttributes(EntityAttributeModificationEvent event) {
		
		// Every toggle is added to the player entity type, and each add appears twice with
		// identical arguments.
		event.add(EntityType.f_20532_, ENABLEWALLRUN.get());
		event.add(EntityType.f_20532_, ENABLEWALLRUN.get());
		event.add(EntityType.f_20532_, ENABLEWALLJUMP.get());
		event.add(EntityType.f_20532_, ENABLEWALLJUMP.get());
		event.add(EntityType.f_20532_, ENABLESLIDE.get());
		event.add(EntityType.f_20532_, ENABLESLIDE.get());
		event.add(EntityType.f_20532_, ENABLESMASH.get());
		event.add(EntityType.f_20532_, ENABLESMASH.get());
		event.add(EntityType.f_20532_, ENABLEWALLHANG.get());
		event.add(EntityType.f_20532_, ENABLEWALLHANG.get());
	}
	
	/**
	 * This nested class listens on the game event bus, the annotation's default, unlike the outer
	 * class on the mod bus.
	 */
	@Mod.EventBusSubscriber
	private class Utils { //carries attribute base values over to the cloned player
		@SubscribeEvent
		public static void persistAttributes(PlayerEvent.Clone event) {
			Player oldP = event.getOriginal();
			Player newP = event.getEntity();
			// Only base values are copied; modifiers on the old player are not carried over. Each
			// line relies on both players having the attribute, which addAttributes provides for
			// the player type.
			newP.m_21051_(ENABLEWALLRUN.get()).m_22100_(oldP.m_21051_(ENABLEWALLRUN.get()).m_22115_());
			newP.m_21051_(ENABLEWALLJUMP.get()).m_22100_(oldP.m_21051_(ENABLEWALLJUMP.get()).m_22115_());
			newP.m_21051_(ENABLESLIDE.get()).m_22100_(oldP.m_21051_(ENABLESLIDE.get()).m_22115_());
			newP.m_21051_(ENABLESMASH.get()).m_22100_(oldP.m_21051_(ENABLESMASH.get()).m_22115_());
			newP.m_21051_(ENABLEWALLHANG.get()).m_22100_(oldP.m_21051_(ENABLEWALLHANG.get()).m_22115_());
		}
	}
    
}
