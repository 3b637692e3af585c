// Stand-in for playerAnimator's PlayerAnimationAccess: each client player's animation layers, made on first access.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class PlayerAnimationAccess {
    private static final Map<AbstractClientPlayer, PlayerAssociatedAnimationData> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    public static PlayerAssociatedAnimationData getPlayerAssociatedData(AbstractClientPlayer player) {
        return DATA.computeIfAbsent(player, p -> new PlayerAssociatedAnimationData(PlayerAnimationFactory.ANIMATION_DATA_FACTORY.build(p)));
    }

    public static final class PlayerAssociatedAnimationData {
        private final Map<ResourceLocation, IAnimation> layers;

        private PlayerAssociatedAnimationData(Map<ResourceLocation, IAnimation> layers) {
            this.layers = layers;
        }

        // The layer a factory made under this id, or null.
        public IAnimation get(ResourceLocation id) {
            return layers.get(id);
        }
    }
}
