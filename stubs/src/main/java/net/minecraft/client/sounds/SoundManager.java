// Stand-in for Minecraft 1.20.1's SoundManager: each sound goes through PlaySoundEvent and is recorded (played or dropped), not heard.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
    // Host-only: what played and what a listener dropped, since the host last read them.
    public final List<String> played = new ArrayList<>();
    public final List<String> dropped = new ArrayList<>();

    public void play(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getSound() == null)
            dropped.add(sound.toString());
        else
            played.add(event.getSound().toString());
    }
}
