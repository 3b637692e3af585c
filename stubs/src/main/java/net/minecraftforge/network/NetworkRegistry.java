// Stand-in for Forge's NetworkRegistry: creates named channels and (host-only) delivers received payloads to them.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    /**
     * Only hands the version predicates to the channel, which tests them per payload, where Forge
     * also checks them during the login handshake.
     */
    public static synchronized SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (CHANNELS.containsKey(name))
            throw new IllegalArgumentException("Network channel " + name + " already registered");
        SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion, clientAcceptedVersions, serverAcceptedVersions);
        CHANNELS.put(name, channel);
        return channel;
    }

    /** Host-only: decodes a payload that arrived at this end and runs its handler (called on the receiving side's tick). */
    public static void receive(Connection end, ResourceLocation channel, byte[] payload) {
        SimpleChannel ch;
        synchronized (NetworkRegistry.class) {
            ch = CHANNELS.get(channel);
        }
        if (ch == null)
            throw new IllegalStateException("Payload for unknown channel " + channel);
        NetworkDirection direction = end.side() == LogicalSide.SERVER ? NetworkDirection.PLAY_TO_SERVER : NetworkDirection.PLAY_TO_CLIENT;
        ch.receive(new NetworkEvent.Context(direction, end.player()), payload);
    }
}
