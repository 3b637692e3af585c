// Stand-in for Minecraft 1.20.1's MultiBufferSource: where renderers would put their vertices (nothing is drawn here).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
