package sylelio.init;

import sylelio.configuration.HyperslideguiConfiguration;
import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.configuration.MovementarrowsanimationsConfiguration;
import sylelio.configuration.MovementarrowssfxconfigConfiguration;
import sylelio.configuration.MovementarrowsvfxConfiguration;
import sylelio.configuration.SlidearmrotationmovementarrowsConfiguration;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;

@Mod.EventBusSubscriber(modid = "sylelio", bus = Mod.EventBusSubscriber.Bus.MOD)
public class SylelioModConfigs {
	/**
	 * Registers six config files in a shared "Sylelio Config" folder. The first-person slide
	 * animation file and the GUI file are CLIENT configs; the rest are COMMON. Renaming a path
	 * means existing settings in the old file are no longer read.
	 */
	@SubscribeEvent
	public static void register(FMLConstructModEvent event) {
		event.enqueueWork(() -> {
			ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MovementArrowsconfigConfiguration.SPEC, "Sylelio Config/Sylelio General.toml");
			ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MovementarrowsvfxConfiguration.SPEC, "Sylelio Config/Sylelio Vfx.toml");
			ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MovementarrowssfxconfigConfiguration.SPEC, "Sylelio Config/Sylelio Sfx.toml");
			ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, SlidearmrotationmovementarrowsConfiguration.SPEC, "Sylelio Config/first person slide animations.toml");
			ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MovementarrowsanimationsConfiguration.SPEC, "Sylelio Config/Sylelio Animation.toml");
			ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, HyperslideguiConfiguration.SPEC, "Sylelio Config/Sylelio Gui.toml");
		});
	}
}
