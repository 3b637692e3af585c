/*
 * Registers the entity type used for the ring of smash shockwave projectiles and, on the client,
 * binds its renderer. The deferred register holds the type until it is attached to the mod event
 * bus, and the renderer registration then resolves the type through SMASH_PROJECTILE_HANDLE.
 */
package sylelio;

import sylelio.entity.SmashprojectilehandleEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class Hyperslidemodentityregister {

    // Create a DeferredRegister for our custom entity types
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = 
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "sylelio");

    // Register the smash_projectile_handle entity
    public static final RegistryObject<EntityType<SmashprojectilehandleEntity>> SMASH_PROJECTILE_HANDLE = 
        ENTITY_TYPES.register("smash_projectile_handle", () -> EntityType.Builder.<SmashprojectilehandleEntity>m_20704_(
            SmashprojectilehandleEntity::new, MobCategory.MISC)
            .m_20699_(0.5f, 0.5f)
            .m_20702_(4) // Tracking range
            .m_20712_("smash_projectile_handle"));

    /**
     * The register is attached only when an instance is constructed; without that,
     * SMASH_PROJECTILE_HANDLE.get() would have no registered type to return.
     */
    public Hyperslidemodentityregister() {
        // Register the DeferredRegister to the mod event bus
        ENTITY_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    // Event handler for FMLCommonSetupEvent
    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
    }
    
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Renderer registration runs after entity types are registered, so get() resolves here;
        // the renderer is built for the type through its constructor reference.
        event.registerEntityRenderer(SMASH_PROJECTILE_HANDLE.get(), Smashprojectilehandlerenderer::new);
    }
}
