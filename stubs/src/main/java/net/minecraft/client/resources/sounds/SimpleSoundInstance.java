// Stand-in for Minecraft 1.20.1's SimpleSoundInstance: a sound event played once at a place.
package net.minecraft.client.resources.sounds;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private final SoundSource source;
    private final float volume, pitch;
    private final double x, y, z;

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, double x, double y, double z) {
        this.sound = sound;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public ResourceLocation m_7904_() {
        return sound.getLocation();
    }

    @Override
    public double m_7772_() {
        return x;
    }

    @Override
    public double m_7780_() {
        return y;
    }

    @Override
    public double m_7778_() {
        return z;
    }

    /**
     * Minecraft's sound instances print only their location; this one adds position, source,
     * volume and pitch, which the sound manager's logs record.
     */
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%s at (%.2f, %.2f, %.2f) %s volume %.3f pitch %.2f", m_7904_(), x, y, z, source, volume, pitch);
    }
}
