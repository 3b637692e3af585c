// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    // A random double in [min, max); min itself when the range is empty.
    public static double m_216263_(RandomSource random, double min, double max) {
        return min >= max ? min : min + random.m_188500_() * (max - min);
    }
}
