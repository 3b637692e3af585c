package net.sylelio;

import sylelio.network.SylelioModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only listener on the Forge bus.
 */
@Mod.EventBusSubscriber(
    modid = "sylelio",
    bus = Mod.EventBusSubscriber.Bus.FORGE,
    value = Dist.CLIENT
)
public class Slidesoundcancel {

    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // Bail out when no level is loaded, because the player list below comes from it.
        if (mc == null || mc.f_91073_ == null) return;

        // The footstep filter is a substring test on the sound path, so any sound whose path
        // contains "step" passes.
        SoundInstance sound = event.getSound();
        if (sound == null || sound.m_7904_() == null) return;

        // Filter only footstep sounds
        if (!sound.m_7904_().m_135815_().contains("step")) return;

        double soundX = sound.m_7772_();
        double soundY = sound.m_7780_();
        double soundZ = sound.m_7778_();

        // Check all visible players for the sliding capability
        for (AbstractClientPlayer player : mc.f_91073_.m_6907_()) {
            if (player == null || player.m_20145_()) continue;

            // Check if sound position is very close to the player
            double distance = player.m_20275_(soundX, soundY, soundZ);
            // The cutoff of 1.0 applies to the value from the player's distance call. One nearby
            // player with SlidingHeldDown set is enough to drop the sound, and later matches just
            // set it to null again.
            if (distance < 1.0) {
                // Use capability to check if this player is sliding
                player.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(vars -> {
                    if (vars.SlidingHeldDown) {
                        event.setSound(null); // cancel sound
                    }
                });
            }
        }
    }
}
