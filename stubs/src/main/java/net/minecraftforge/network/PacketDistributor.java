// Stand-in for Forge's PacketDistributor: picks the connection(s) a message is sent to.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /**
     * Only the PLAYER target exists here; Forge also offers others such as ALL and SERVER.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> player.f_8906_.f_9742_);

    private final Function<T, Connection> connectionOf;

    private PacketDistributor(Function<T, Connection> connectionOf) {
        this.connectionOf = connectionOf;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> connectionOf.apply(input.get()));
    }

    public static class PacketTarget {
        private final Supplier<Connection> connection;

        PacketTarget(Supplier<Connection> connection) {
            this.connection = connection;
        }

        /** Host-only. */
        public void send(ResourceLocation channel, byte[] payload) {
            connection.get().sendCustom(channel, payload);
        }
    }
}
