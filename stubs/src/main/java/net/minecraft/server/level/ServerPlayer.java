// Stand-in for Minecraft 1.20.1's ServerPlayer: the server's player, moved by what its client sends (the server runs no player physics).
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.GamePackets;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    // Host-only: the teleport its client's moves must answer to count.
    public int teleportId;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        f_8906_.f_9742_.send(new GamePackets.Message(message, actionBar));
    }

    /**
     * Takes a move the client sent, as it arrives (before this player's tick): look, shift, position and ground state;
     * motion is the position change. Leaving the ground upwards is a jump (LivingJumpEvent, while still on the ground);
     * landing reports the fall.
     */
    public void handleMove(GamePackets.Move move) {
        Vec3 before = m_20182_();
        setRot(move.yRot(), move.xRot());
        shiftKeyDown = move.shiftKeyDown();
        if (onGround && !move.onGround() && move.y() > before.f_82480_)
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
        m_6034_(move.x(), move.y(), move.z());
        onGround = move.onGround();
        Vec3 delta = m_20182_().subtract(before);
        m_20256_(delta);
        checkFall(delta.f_82480_);
    }

    @Override
    protected void movePlayer() {
    }

    // Host-only: puts the player there at rest, off the ground until a move says otherwise (as the client's answer to a
    // teleport does in the game); moves the client sent before it no longer count.
    public void teleport(double x, double y, double z) {
        m_6034_(x, y, z);
        m_20256_(Vec3.ZERO);
        f_19789_ = 0;
        onGround = false;
        teleportId++;
    }
}
