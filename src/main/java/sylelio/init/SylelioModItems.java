/*
 * Registers a single item, the speedometer, under sylelio:speedometer; the entry takes effect only
 * once REGISTRY is attached to the mod event bus.
 */
package sylelio.init;

import sylelio.item.SpeedometerItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SylelioModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "sylelio");

	public static final RegistryObject<Item> SPEEDOMETER = REGISTRY.register("speedometer",
			() -> new SpeedometerItem());


}
