// Stand-in for Forge's SimpleChannel: indexed messages encoded to bytes on send and decoded and handled where they arrive.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepted;
    private final Predicate<String> serverAccepted;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        this.name = name;
        this.version = version;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public synchronized <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byId.containsKey(index) || byType.containsKey(type))
            throw new IllegalArgumentException("Message " + type.getName() + " / id " + index + " already registered on " + name);
        Message<M> m = new Message<>(index, type, encoder, decoder, handler);
        byId.put(index, m);
        byType.put(type, m);
    }

    public <M> void sendToServer(M message) {
        Minecraft.m_91087_().getConnectionToServer().sendCustom(name, encode(message));
    }

    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        if (connection.side() == direction.getReceptionSide())
            throw new IllegalArgumentException(direction + " sent from a " + connection.side() + " end");
        connection.sendCustom(name, encode(message));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        target.send(name, encode(message));
    }

    @SuppressWarnings("unchecked")
    private <M> byte[] encode(M message) {
        Message<M> m;
        synchronized (this) {
            m = (Message<M>) byType.get(message.getClass());
        }
        if (m == null)
            throw new IllegalArgumentException("Message type " + message.getClass().getName() + " is not registered on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Writes the message index as a varint, where Forge writes it as one unsigned byte, so the
        // two encodings part ways once the index reaches 128.
        buf.m_130130_(m.id());
        m.encoder().accept(message, buf);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    /** Host-only: decodes a payload (message id first, as a varint) and runs the message's handler with the context. */
    @SuppressWarnings("unchecked")
    public <M> void receive(NetworkEvent.Context context, byte[] payload) {
        LogicalSide side = context.getDirection().getReceptionSide();
        // Tests the accepted-version predicate on every payload and throws on a mismatch, where
        // Forge checks versions once at login and refuses the connection instead.
        if (!(side == LogicalSide.SERVER ? serverAccepted : clientAccepted).test(version.get()))
            throw new IllegalStateException("Channel " + name + " on the " + side + " rejects protocol version " + version.get());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(payload));
        int id = buf.m_130242_();
        Message<M> m;
        synchronized (this) {
            m = (Message<M>) byId.get(id);
        }
        if (m == null)
            throw new IllegalStateException("Unknown message id " + id + " on channel " + name);
        M message = m.decoder().apply(buf);
        m.handler().accept(message, () -> context);
    }
}
