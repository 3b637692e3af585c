// Stand-in for Minecraft's ParticleRenderType: the sheet a particle is drawn with.
package net.minecraft.client.particle;

public final class ParticleRenderType {
    public static final ParticleRenderType f_107432_ = new ParticleRenderType("f_107432_");
    private final String name;

    private ParticleRenderType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
