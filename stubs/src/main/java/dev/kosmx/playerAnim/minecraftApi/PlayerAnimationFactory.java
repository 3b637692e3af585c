// Stand-in for playerAnimator's PlayerAnimationFactory: the registered makers of each player's animation layers.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class PlayerAnimationFactory {
    public static final PlayerAnimationFactory ANIMATION_DATA_FACTORY = new PlayerAnimationFactory();
    private final List<Entry> factories = new ArrayList<>();

    private record Entry(ResourceLocation id, int priority, Function<AbstractClientPlayer, IAnimation> factory) {
    }

    public synchronized void registerFactory(ResourceLocation id, int priority, Function<AbstractClientPlayer, IAnimation> factory) {
        factories.add(new Entry(id, priority, factory));
        factories.sort(Comparator.comparingInt(Entry::priority));
    }

    // The layers of a new player, by id, in priority order.
    synchronized Map<ResourceLocation, IAnimation> build(AbstractClientPlayer player) {
        Map<ResourceLocation, IAnimation> layers = new LinkedHashMap<>();
        for (Entry entry : factories) {
            IAnimation layer = entry.factory().apply(player);
            // Telling the layer its player is a step of this stub, made for its animation log;
            // playerAnimator's ModifierLayer has no owner.
            if (layer instanceof ModifierLayer<?> modifier)
                modifier.setOwner(player);
            if (layer != null)
                layers.put(entry.id(), layer);
        }
        return layers;
    }
}
