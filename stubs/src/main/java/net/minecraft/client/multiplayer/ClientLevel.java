// Stand-in for Minecraft 1.20.1's ClientLevel: the client's copy of the world; plays sounds for its player and makes particles.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Minecraft minecraft;

    public ClientLevel(Minecraft minecraft) {
        super(true);
        this.minecraft = minecraft;
    }

    public List<AbstractClientPlayer> m_6907_() {
        List<AbstractClientPlayer> players = new ArrayList<>();
        for (Entity e : entities())
            if (e instanceof AbstractClientPlayer p)
                players.add(p);
        return players;
    }

    @Nullable
    public Entity m_6815_(int id) {
        return entity(id);
    }

    /** Only the server adds entities. */
    @Override
    public boolean m_7967_(Entity entity) {
        return false;
    }

    /** Played only when the named player is this client's own (the server sends it to the others). */
    @Override
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (player != null && player == minecraft.f_91074_)
            m_7785_(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, sound, source, volume, pitch, false);
    }

    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        minecraft.soundManager().play(new SimpleSoundInstance(sound, source, volume, pitch, x, y, z));
    }

    /** Made by the particle type's provider (none: nothing lives) and recorded. */
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        boolean made = minecraft.particleEngine().createParticle(options, x, y, z, xSpeed, ySpeed, zSpeed) != null;
        particleLog.add(String.format(Locale.ROOT, "%s at (%.2f, %.2f, %.2f) speed (%.2f, %.2f, %.2f)%s", options, x, y, z, xSpeed, ySpeed,
                zSpeed, made ? "" : " (no provider)"));
    }
}
