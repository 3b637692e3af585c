// Stand-in for Minecraft 1.20.1's Holder: a registry entry together with its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, T value) {
}
