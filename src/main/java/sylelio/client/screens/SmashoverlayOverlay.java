/*
 * Draws a smash cooldown gauge on the HUD each frame, before the rest of the GUI. The player's
 * stored cooldown becomes a 0 to 20 pixel fill against the configured maximum. Static timing state
 * carries across frames, so a full gauge waits 80 ms and then fades out over 120 ms. The fade
 * state updates every frame, even when the config toggle, the attribute check or
 * EnableGuiwhennotridingProcedure stops the gauge from being drawn.
 */
package sylelio.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import sylelio.configuration.HyperslideguiConfiguration;
import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.network.SylelioModVariables;
import sylelio.procedures.EnableGuiwhennotridingProcedure;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber({Dist.CLIENT})
public class SmashoverlayOverlay {
    // -1 means the gauge is not full; otherwise it holds the wall-clock millisecond at which the
    // fill first reached 20.
    private static long fullyFilledTime = -1;
    private static float alpha = 1.0f; // 1.0 means fully visible
    private static final long FADE_START_DELAY = 80; // in milliseconds
    private static final long FADE_DURATION = 120; // fade out length in milliseconds

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void eventHandler(RenderGuiEvent.Pre event) {
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        Player entity = Minecraft.m_91087_().f_91074_;
        
        if (entity == null) {
            return;
        }

        // Without the capability, a fresh default PlayerVariables supplies the value.
        double SmashCooldown = entity.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SylelioModVariables.PlayerVariables()).SmashCooldown;
        double maxSmash = MovementArrowsconfigConfiguration.SMASHCOOLDOWN.get();
        // Example: a cooldown of 30 against a max of 60 gives ceil(10.0) = 10 pixels of arrow.
        double Smashfill = Math.ceil(20.0 * (SmashCooldown / maxSmash));

        // Because of the ceiling, the fill reaches 20 once the cooldown passes 95 percent of the
        // maximum; for example, 19.2 rounds up to 20.
        boolean isFull = Smashfill >= 20;
        long currentTime = System.currentTimeMillis();

        if (isFull) {
            if (fullyFilledTime == -1) {
                fullyFilledTime = currentTime;
            } else if (currentTime - fullyFilledTime >= FADE_START_DELAY) {
                // Fade out once the start delay has passed
                float elapsedFadeTime = currentTime - fullyFilledTime - FADE_START_DELAY;
                // Example: 140 ms after filling, elapsed is 60 and alpha is 0.5; from 200 ms on it
                // is clamped at 0. Before 80 ms, alpha keeps its reset value of 1.
                alpha = Math.max(0, 1.0f - (float)elapsedFadeTime / FADE_DURATION);
            }
        } else {
            // Reset when not full
            fullyFilledTime = -1;
            alpha = 1.0f;
        }

        if (HyperslideguiConfiguration.SHOWSMASHGUI.get() &&
            entity.m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("sylelio:enable_smash"))).m_22135_() == 1 &&
            EnableGuiwhennotridingProcedure.execute(entity)) {

            // Offsets are cut to int; X is added to the screen centre and Y is subtracted from the
            // bottom, so a larger Y raises the gauge.
            double SMASHYOFFSET = HyperslideguiConfiguration.SMASHYOFFSET.get();
            double SMASHXOFFSET = HyperslideguiConfiguration.SMASHXOFFSET.get();

            // Enable blending for alpha to work
            RenderSystem.enableBlend();
            RenderSystem.setShader(GameRenderer::m_172817_);
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);

            // Draw background with alpha
            event.getGuiGraphics().m_280163_(
                new ResourceLocation("sylelio:textures/screens/newsmashiconbackground.png"),
                w / 2 + (int) SMASHXOFFSET, h - (int) SMASHYOFFSET, 0, 0, 
                9, 22, 9, 22
            );

            // Draw pink arrow with alpha
            event.getGuiGraphics().m_280163_(
                new ResourceLocation("sylelio:textures/screens/smashpinkarrow.png"),
                w / 2 + (int) SMASHXOFFSET + 1, h - (int) SMASHYOFFSET + 1, 0, 0, 
                7, (int) Smashfill, 7, 20
            );

            // Reset shader color and disable blending
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            // Restoring opaque white before disabling blend keeps later GUI drawing from
            // inheriting this alpha.
            RenderSystem.disableBlend();
        }
    }
}
