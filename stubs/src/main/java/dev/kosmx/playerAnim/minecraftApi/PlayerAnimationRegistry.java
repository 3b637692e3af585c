// Stand-in for playerAnimator's PlayerAnimationRegistry: animations read from assets/<ns>/player_animation/<path>.json.
package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.JsonParser;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public final class PlayerAnimationRegistry {
    private static final Map<ResourceLocation, Optional<KeyframeAnimation>> ANIMATIONS = new ConcurrentHashMap<>();

    // Null when no such file is on the class path.
    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        return ANIMATIONS.computeIfAbsent(id, PlayerAnimationRegistry::load).orElse(null);
    }

    private static Optional<KeyframeAnimation> load(ResourceLocation id) {
        String path = "assets/" + id.m_135827_() + "/player_animation/" + id.m_135815_() + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null)
                return Optional.empty();
            // The file is parsed only as a check: the stub's animation keeps just its id and no
            // keyframes, unlike playerAnimator's, which are built from this JSON.
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject(); // malformed files fail
            return Optional.of(new KeyframeAnimation(id));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + path, e);
        }
    }
}
