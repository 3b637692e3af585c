/*
 * Declares the mod's sound events in a deferred register under the sylelio namespace, one field
 * per sound. Each field is a handle that resolves to its SoundEvent only after the registry has
 * been filled, and callers elsewhere play sounds through these handles. Adding a sound means
 * adding a field here with matching id strings.
 */
package sylelio.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SylelioModSounds {
	/**
	 * Entries are built lazily; calling get() on any field below before sound event registration
	 * has run throws instead of returning a value.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
			"sylelio");
	/**
	 * Each supplier builds its event from the same id it is registered under, for example
	 * sylelio:walljumpsfxsound. Renaming only one of the two strings makes the event id and the
	 * registry key disagree.
	 */
	public static final RegistryObject<SoundEvent> WALLJUMPSFXSOUND = REGISTRY.register("walljumpsfxsound",
			() -> SoundEvent.m_262824_(new ResourceLocation("sylelio", "walljumpsfxsound")));
	/**
	 * The remaining fields follow the same pattern as the first; the registry id must be unique
	 * within the sylelio namespace, and a duplicate name fails at registration.
	 */
	public static final RegistryObject<SoundEvent> SMASHJUMPSMOL = REGISTRY.register("smashjumpsmol",
			() -> SoundEvent.m_262824_(new ResourceLocation("sylelio", "smashjumpsmol")));
	public static final RegistryObject<SoundEvent> SMASHJUMPSMOLHEAVY = REGISTRY.register("smashjumpsmolheavy",
			() -> SoundEvent.m_262824_(new ResourceLocation("sylelio", "smashjumpsmolheavy")));
	public static final RegistryObject<SoundEvent> SMASHEXPLOSIONSFX = REGISTRY.register("smashexplosionsfx",
			() -> SoundEvent.m_262824_(new ResourceLocation("sylelio", "smashexplosionsfx")));
	public static final RegistryObject<SoundEvent> SLIDEJUMPSOUND = REGISTRY.register("slidejumpsound",
			() -> SoundEvent.m_262824_(new ResourceLocation("sylelio", "slidejumpsound")));
	/**
	 * The six sliding sounds are separate ids, numbered 1 to 6, rather than one event with
	 * variants, so code that picks among them has to name each field.
	 */
	public static final RegistryObject<SoundEvent> SLIDESLIDING1 = REGISTRY.register("slidesliding1",
			() -> SoundEvent.m_262824_(new ResourceLocation("sylelio", "slidesliding1")));
	public static final RegistryObject<SoundEvent> SLIDESLIDING2 = REGISTRY.register("slidesliding2",
			() -> SoundEvent.m_262824_(new ResourceLocation("sylelio", "slidesliding2")));
	public static final RegistryObject<SoundEvent> SLIDESLIDING3 = REGISTRY.register("slidesliding3",
			() -> SoundEvent.m_262824_(new ResourceLocation("sylelio", "slidesliding3")));
	public static final RegistryObject<SoundEvent> SLIDESLIDING4 = REGISTRY.register("slidesliding4",
			() -> SoundEvent.m_262824_(new ResourceLocation("sylelio", "slidesliding4")));
	public static final RegistryObject<SoundEvent> SLIDESLIDING5 = REGISTRY.register("slidesliding5",
			() -> SoundEvent.m_262824_(new ResourceLocation("sylelio", "slidesliding5")));
	public static final RegistryObject<SoundEvent> SLIDESLIDING6 = REGISTRY.register("slidesliding6",
			() -> SoundEvent.m_262824_(new ResourceLocation("sylelio", "slidesliding6")));
	public static final RegistryObject<SoundEvent> WATERPLOPSLIDE = REGISTRY.register("waterplopslide",
			() -> SoundEvent.m_262824_(new ResourceLocation("sylelio", "waterplopslide")));
}
