// Stand-in for Minecraft 1.20.1's MinecraftServer: the integrated server; logs players in, respawns them and runs the server tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.GamePackets;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerConnectionListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    // Host-only: where players log in and respawn.
    public static final double SPAWN_X = 0.5, SPAWN_Y = 1.0, SPAWN_Z = 0.5;
    private final ServerConnectionListener connectionListener = new ServerConnectionListener();
    private final ServerLevel level = new ServerLevel(this);
    private final List<ServerPlayer> players = new ArrayList<>();
    private final boolean integrated = true;
    private int tickCount;

    public MinecraftServer() {
        ServerLifecycleHooks.setCurrentServer(this);
    }

    public ServerConnectionListener m_129919_() {
        return connectionListener;
    }

    public boolean m_129792_() {
        return integrated;
    }

    // ---- host-only ----

    public ServerLevel level() {
        return level;
    }

    public List<ServerPlayer> players() {
        return Collections.unmodifiableList(players);
    }

    public int tickCount() {
        return tickCount;
    }

    /** A client joins on this (server-side) end: its player is made at the spawn, told to the client, then PlayerLoggedInEvent. */
    public ServerPlayer login(Connection end) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(SPAWN_X, SPAWN_Y, SPAWN_Z);
        player.f_8906_ = new ServerGamePacketListenerImpl(end, player);
        end.setPlayer(player);
        connectionListener.m_184193_().add(end);
        players.add(player);
        level.addEntity(player);
        end.send(new GamePackets.Login(player.m_19879_(), SPAWN_X, SPAWN_Y, SPAWN_Z, player.teleportId));
        level.sendFullState(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        level.sendUpdates();
        return player;
    }

    /**
     * The player dies and comes back: the dead player is removed (its capabilities invalidated), a new player with the
     * same id at the spawn, PlayerEvent.Clone, the client told, then PlayerRespawnEvent.
     */
    public ServerPlayer respawn(ServerPlayer old) {
        old.setHealth(0);
        old.m_146870_();
        ServerPlayer player = new ServerPlayer(level);
        player.setId(old.m_19879_());
        player.teleportId = old.teleportId + 1;
        player.m_6034_(SPAWN_X, SPAWN_Y, SPAWN_Z);
        player.f_8906_ = old.f_8906_;
        player.f_8906_.player = player;
        player.f_8906_.f_9742_.setPlayer(player);
        players.set(players.indexOf(old), player);
        level.addEntity(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        player.f_8906_.f_9742_.send(new GamePackets.Login(player.m_19879_(), SPAWN_X, SPAWN_Y, SPAWN_Z, player.teleportId));
        level.sendFullState(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        level.sendUpdates();
        return player;
    }

    /** Inbound packets, ServerTickEvent START, each player's tick, the other entities, ServerTickEvent END, updates to the clients. */
    public void tick() {
        tickCount++;
        for (ServerPlayer p : List.copyOf(players))
            p.f_8906_.handlePackets();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerPlayer p : List.copyOf(players))
            p.m_8119_();
        level.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        level.sendUpdates();
    }

    public void stop() {
        for (ServerPlayer p : players)
            p.f_8906_.f_9742_.close();
        if (ServerLifecycleHooks.getCurrentServer() == this)
            ServerLifecycleHooks.setCurrentServer(null);
    }
}
