package sylelio.init;

import sylelio.potion.SmashactivatedpotioneffectMobEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds the mod's single mob effect. Its id is sylelio:smashactivatedpotioneffect, and renaming
 * the register key changes that id.
 */
public class SylelioModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "sylelio");

	public static final RegistryObject<MobEffect> SMASHACTIVATEDPOTIONEFFECT = REGISTRY
			.register("smashactivatedpotioneffect", () -> new SmashactivatedpotioneffectMobEffect());

}
