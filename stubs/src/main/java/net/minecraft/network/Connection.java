// Stand-in for Minecraft 1.20.1's Connection: one end of the in-memory link between the client and the integrated server; packets queue at the other end until its side ticks.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.game.GamePackets;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.LogicalSide;

public class Connection {
    private final LogicalSide side;
    private final Deque<Object> inbound = new ArrayDeque<>();
    private Connection other;
    private ServerPlayer player;
    private boolean open = true;

    public Connection(LogicalSide side) {
        this.side = side;
    }

    public boolean m_129536_() {
        return open && other != null;
    }

    public boolean m_129537_() {
        return open && other == null;
    }

    public void sendCustom(ResourceLocation channel, byte[] payload) {
        send(new GamePackets.CustomPayload(channel, payload));
    }

    @Nullable
    public ServerPlayer player() {
        return player;
    }

    public LogicalSide side() {
        return side;
    }

    // ---- host-only ----

    public static void pair(Connection client, Connection server) {
        client.other = server;
        server.other = client;
    }

    public void setPlayer(ServerPlayer player) {
        this.player = player;
    }

    /** Queues a packet at the other end (dropped once this end is closed). */
    public void send(Object packet) {
        if (m_129536_())
            other.inbound.add(packet);
    }

    /** Everything that arrived here since the last call, in order. */
    public List<Object> drain() {
        List<Object> packets = new ArrayList<>(inbound);
        inbound.clear();
        return packets;
    }

    public void close() {
        open = false;
        if (other != null)
            other.open = false;
    }
}
