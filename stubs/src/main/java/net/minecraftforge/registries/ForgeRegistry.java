// Stand-in for Forge's ForgeRegistry: an ordered id-to-entry map; ALL lists every registry in creation order.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps entries in registration order with an identity-based reverse map, throws on a repeated key
 * or entry instance, and records each constructed registry in the shared ALL list.
 */
public class ForgeRegistry<T> implements IForgeRegistry<T> {
    public static final List<ForgeRegistry<?>> ALL = Collections.synchronizedList(new ArrayList<>());
    private final String name;
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    public ForgeRegistry(String name) {
        this.name = name;
        ALL.add(this);
    }

    @Override
    public synchronized void register(ResourceLocation key, T value) {
        if (byKey.containsKey(key))
            throw new IllegalStateException("Duplicate entry " + key + " in registry " + name);
        if (keys.containsKey(value))
            throw new IllegalStateException("Entry registered twice in " + name + ": " + key + " and " + keys.get(value));
        byKey.put(key, value);
        keys.put(value, key);
    }

    @Override
    public synchronized T getValue(ResourceLocation key) {
        return byKey.get(key);
    }

    @Override
    public synchronized ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    @Override
    public synchronized Collection<T> getValues() {
        return List.copyOf(byKey.values());
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + name + "]";
    }
}
