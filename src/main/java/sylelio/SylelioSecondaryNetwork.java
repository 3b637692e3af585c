/*
 * Opens a second SimpleChannel for WASD input messages. requestWASDInput reads a server player's
 * inputs, sends them to that player's client and returns them.
 */
package sylelio;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class SylelioSecondaryNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Each direction accepts only a peer reporting the same version string, so client and server
     * must both use version 1 of this channel.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("sylelio", "secondary_network"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Message ids follow registration order, 0 for WASDInputPacket and 1 for the response, so
        // both sides must register the messages in this order.
        int id = 0;

        INSTANCE.registerMessage(id++, WASDInputPacket.class, 
            WASDInputPacket::encode, 
            WASDInputPacket::decode, 
            WASDInputPacket::handle);
            
        INSTANCE.registerMessage(id++, WASDInputResponsePacket.class,
            WASDInputResponsePacket::encode,
            WASDInputResponsePacket::decode,
            WASDInputResponsePacket::handle);
    }

    public static boolean[] requestWASDInput(Entity entity) {
        if (entity instanceof ServerPlayer player) {
            boolean[] inputs = WASDInputUtils.getWASDInputs(player);
            INSTANCE.sendTo(new WASDInputResponsePacket(inputs), 
                player.f_8906_.f_9742_, 
                NetworkDirection.PLAY_TO_CLIENT);
            return inputs;
        }
        // Anything other than a server-side player gets null and nothing is sent, so callers must
        // check for null.
        return null;
    }
}
