// Stand-in for Minecraft's ParticleEngine: providers with sprite sets read from particle descriptions, and live particles.
package net.minecraft.client.particle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private ClientLevel level;

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    private record Sprites(List<TextureAtlasSprite> sprites) implements SpriteSet {
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            return sprites.get(age * (sprites.size() - 1) / lifetime);
        }

        public TextureAtlasSprite m_213979_(RandomSource random) {
            return sprites.get(random.m_188503_(sprites.size()));
        }
    }

    public ParticleEngine(ClientLevel level) {
        this.level = level;
    }

    // A new client level drops the particles of the old one.
    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    // Reads assets/<ns>/particles/<name>.json ({"textures": ["ns:name", ...]}); each texture is assets/<ns>/textures/particle/<name>.png.
    public <T extends ParticleOptions> void register(ParticleType<T> type, Function<SpriteSet, ParticleProvider<T>> factory) {
        // A type's sprites are read from its description when the type is registered, and a
        // missing description, texture list or texture throws at once; Minecraft fills a type's
        // sprite set later, when resources are reloaded.
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        String path = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        JsonArray textures;
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null)
                throw new IllegalStateException("Missing particle description " + path + " for " + id);
            textures = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures");
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + path, e);
        }
        if (textures == null || textures.isEmpty())
            throw new IllegalStateException("Missing texture list for particle " + id + " in " + path);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        for (JsonElement texture : textures) {
            ResourceLocation name = new ResourceLocation(texture.getAsString());
            String png = "assets/" + name.m_135827_() + "/textures/particle/" + name.m_135815_() + ".png";
            if (loader.getResource(png) == null)
                throw new IllegalStateException("Missing particle texture " + png + " for " + id);
            sprites.add(new TextureAtlasSprite(name));
        }
        providers.put(type, factory.apply(new Sprites(List.copyOf(sprites))));
    }

    // The particle the type's provider makes, now alive; null when the type has no provider or it makes none.
    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.m_6012_());
        Particle particle = provider == null ? null : provider.m_6966_(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        // The particle joins the live list at once and the list has no size limit; Minecraft
        // queues new particles until its next tick and keeps at most 16384 for each render type.
        if (particle != null)
            particles.add(particle);
        return particle;
    }

    public void tick() {
        for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
            Particle particle = it.next();
            particle.m_5989_();
            if (particle.f_107220_)
                it.remove();
        }
    }

    public List<Particle> particles() {
        return Collections.unmodifiableList(particles);
    }
}
