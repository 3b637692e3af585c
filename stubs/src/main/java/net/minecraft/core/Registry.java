// Stand-in for Minecraft 1.20.1's Registry: a data registry answering holders by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    /** The holder of the entry under the key; throws when the registry has no such entry. */
    Holder<T> m_246971_(ResourceKey<T> key);
}
