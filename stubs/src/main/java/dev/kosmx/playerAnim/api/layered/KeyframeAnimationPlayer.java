// Stand-in for playerAnimator's KeyframeAnimationPlayer: plays one keyframe animation (it must exist).
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.util.Objects;

public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;

    public KeyframeAnimationPlayer(KeyframeAnimation animation) {
        this.data = Objects.requireNonNull(animation, "animation");
    }

    public KeyframeAnimation getData() {
        return data;
    }
}
