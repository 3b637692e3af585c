// Stand-in for Minecraft 1.20.1's Bootstrap (host-only): registers the vanilla entries the mod names before it loads.
package net.minecraft.server;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

public class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done)
            return;
        done = true;
        // Only the vanilla entries listed below are registered, unlike Minecraft, whose bootstrap
        // fills every built-in registry, so any other vanilla id is absent.
        ForgeRegistries.BLOCKS.register(id("air"), Blocks.f_50016_);
        ForgeRegistries.BLOCKS.register(id("stone"), Blocks.STONE);
        ForgeRegistries.BLOCKS.register(id("dirt"), Blocks.DIRT);
        ForgeRegistries.BLOCKS.register(id("sand"), Blocks.SAND);
        ForgeRegistries.BLOCKS.register(id("water"), Blocks.f_49990_);
        ForgeRegistries.BLOCKS.register(id("lava"), Blocks.f_49991_);
        ForgeRegistries.FLUID_TYPES.get().register(id("empty"), FluidType.EMPTY);
        ForgeRegistries.FLUID_TYPES.get().register(id("water"), FluidType.WATER);
        ForgeRegistries.FLUID_TYPES.get().register(id("lava"), FluidType.LAVA);
        ForgeRegistries.ITEMS.register(id("air"), Items.AIR);
        for (SoundType type : new SoundType[] {SoundType.STONE, SoundType.GRAVEL, SoundType.SAND})
            ForgeRegistries.SOUND_EVENTS.register(type.m_56776_().getLocation(), type.m_56776_());
        ForgeRegistries.SOUND_EVENTS.register(id("block.lava.pop"), SoundEvent.m_262824_(id("block.lava.pop")));
        ForgeRegistries.ENTITY_TYPES.register(id("player"), EntityType.f_20532_);
        ForgeRegistries.ENTITY_TYPES.register(id("falling_block"), EntityType.f_20450_);
        ForgeRegistries.ENTITY_TYPES.register(id("zombie"), EntityType.ZOMBIE);
        ForgeRegistries.PARTICLE_TYPES.register(id("block"), ParticleTypes.f_123794_);
        for (java.lang.reflect.Field f : ParticleTypes.class.getFields()) {
            try {
                // Particle types other than the block one are registered under ids made from their
                // field names, not under their vanilla names.
                if (f.get(null) != ParticleTypes.f_123794_)
                    ForgeRegistries.PARTICLE_TYPES.register(id("particle_" + f.getName().substring(2, f.getName().length() - 1)), (net.minecraft.core.particles.ParticleType<?>) f.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("minecraft", path);
    }
}
