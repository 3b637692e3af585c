// Stand-in for Minecraft 1.20.1's RegistryAccess: the data registries, here the damage types read from data/<ns>/damage_type/<name>.json.
package net.minecraft.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess {
    public static final RegistryAccess INSTANCE = new RegistryAccess();
    private final Map<ResourceKey<DamageType>, Holder<DamageType>> damageTypes = new ConcurrentHashMap<>();
    private final Registry<DamageType> damageTypeRegistry = key -> damageTypes.computeIfAbsent(key, RegistryAccess::loadDamageType);

    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        // Only the damage type registry exists here; Minecraft answers each registry it holds.
        if ((Object) key == Registries.f_268580_)
            return (Registry<E>) damageTypeRegistry;
        throw new IllegalStateException("Missing registry: " + key);
    }

    /**
     * Loads lazily from the classpath and keeps only message_id and exhaustion; Minecraft's
     * DamageType also carries scaling, effects and a death message type.
     */
    private static Holder<DamageType> loadDamageType(ResourceKey<DamageType> key) {
        ResourceLocation id = key.m_135782_();
        String path = "data/" + id.m_135827_() + "/damage_type/" + id.m_135815_() + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null)
                throw new IllegalStateException("Missing key in " + Registries.f_268580_ + ": " + key);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new Holder<>(key, new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
        } catch (IOException e) {
            throw new UncheckedIOException(path, e);
        }
    }
}
