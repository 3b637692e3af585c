// Stand-in for playerAnimator's KeyframeAnimation: an animation read from a player_animation JSON resource.
package dev.kosmx.playerAnim.core.data;

import net.minecraft.resources.ResourceLocation;

public class KeyframeAnimation {
    private final ResourceLocation id;

    public KeyframeAnimation(ResourceLocation id) {
        this.id = id;
    }

    // Host-only: the id of the file it was read from.
    public ResourceLocation id() {
        return id;
    }
}
