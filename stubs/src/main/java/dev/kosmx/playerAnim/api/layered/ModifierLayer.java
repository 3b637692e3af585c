// Stand-in for playerAnimator's ModifierLayer: a player's layer holding the animation last set on it.
package dev.kosmx.playerAnim.api.layered;

import net.minecraft.client.player.AbstractClientPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
    // Host-only: "<owner entity id> <animation id>" for every setAnimation, read (and cleared) by the host's `state`.
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private T animation;
    private AbstractClientPlayer owner;

    public void setAnimation(T animation) {
        this.animation = animation;
        LOG.add((owner == null ? "-" : String.valueOf(owner.m_19879_())) + " "
                + (animation instanceof KeyframeAnimationPlayer player ? player.getData().id() : String.valueOf(animation)));
    }

    public T getAnimation() {
        return animation;
    }

    // Host-only: told by the factory that made this layer.
    public void setOwner(AbstractClientPlayer owner) {
        this.owner = owner;
    }
}
