// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: the server's handler of what one client sends.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.GamePackets;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_;
    public ServerPlayer player;

    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) {
        f_9742_ = connection;
        this.player = player;
    }

    // Host-only: handles everything queued since the last server tick.
    public void handlePackets() {
        for (Object packet : f_9742_.drain()) {
            if (packet instanceof GamePackets.CustomPayload p)
                NetworkRegistry.receive(f_9742_, p.channel(), p.payload());
            else if (packet instanceof GamePackets.Move m && m.teleportId() == player.teleportId)
                player.handleMove(m);
        }
    }
}
