// Stand-in for Forge's CapabilityManager: hands out the one Capability object of each type name.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> BY_NAME = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) byName(token.typeName());
    }

    static synchronized Capability<?> byName(String name) {
        return BY_NAME.computeIfAbsent(name, Capability::new);
    }

    /** Host-only: every capability made so far. */
    public static synchronized List<Capability<?>> all() {
        return List.copyOf(BY_NAME.values());
    }
}
