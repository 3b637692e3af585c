// Stand-in for Minecraft's GuiGraphics: records each blit (its texture must exist on the class path) and each text draw.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GuiGraphics {
    private final List<String> draws = new ArrayList<>();

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String path = "assets/" + texture.m_135827_() + "/" + texture.m_135815_();
        if (Thread.currentThread().getContextClassLoader().getResource(path) == null)
            throw new IllegalStateException("Missing texture " + texture + " (" + path + ")");
        float alpha = RenderSystem.isBlendEnabled() ? RenderSystem.getShaderColor()[3] : 1;
        draws.add(String.format(Locale.ROOT, "blit %s at %d,%d uv %s,%s size %dx%d of %dx%d alpha %.2f",
                texture, x, y, u, v, width, height, textureWidth, textureHeight, alpha));
    }

    public void m_280488_(Font font, String text, int x, int y, int color) {
        draws.add(String.format(Locale.ROOT, "text \"%s\" at %d,%d color %08X", text, x, y, color));
    }

    // Host-only: what this frame drew, in order.
    public List<String> draws() {
        return draws;
    }
}
