// Stand-in for Minecraft's TextureSheetParticle: a quad particle showing one sprite of its sprite set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public void m_108337_(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public void m_108339_(SpriteSet sprites) {
        m_108337_(sprites.m_213979_(f_107223_));
    }

    // Host-only: the sprite shown now.
    public TextureAtlasSprite sprite() {
        return sprite;
    }
}
