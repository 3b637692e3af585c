// Stand-in for Minecraft's TextureSheetParticle: a quad particle that picks a sprite of its sprite set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public void m_108337_(TextureAtlasSprite sprite) {
    }

    public void m_108339_(SpriteSet sprites) {
        m_108337_(sprites.m_213979_(f_107223_));
    }
}
