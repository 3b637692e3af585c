// Stand-in for Minecraft 1.20.1's ClientPacketListener: the client's handler of what the server sends.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.GamePackets;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraftforge.network.NetworkRegistry;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final Connection connection;

    public ClientPacketListener(Minecraft minecraft, Connection connection) {
        this.minecraft = minecraft;
        this.connection = connection;
    }

    // Host-only: handles everything queued since the last client tick.
    public void handlePackets() {
        for (Object packet : connection.drain())
            handle(packet);
    }

    /**
     * Packets are dispatched here by their class, and any class not matched below is dropped
     * without notice; Minecraft instead has each packet call its own handler method on the
     * listener.
     */
    private void handle(Object packet) {
        ClientLevel level = minecraft.f_91073_;
        if (packet instanceof GamePackets.CustomPayload p) {
            NetworkRegistry.receive(connection, p.channel(), p.payload());
        } else if (packet instanceof GamePackets.Login p) {
            // Login here keeps the current client level and only swaps in a new local player;
            // Minecraft builds a new ClientLevel when it handles the login.
            if (minecraft.f_91074_ != null)
                minecraft.f_91074_.m_146870_();
            LocalPlayer player = new LocalPlayer(minecraft, level, new KeyboardInput(minecraft.f_91066_));
            player.setId(p.id());
            player.m_6034_(p.x(), p.y(), p.z());
            player.teleportId = p.teleportId();
            level.addEntity(player);
            minecraft.f_91074_ = player;
        } else if (packet instanceof GamePackets.AddEntity p) {
            Entity e = p.type().m_20615_(level);
            if (e != null) {
                e.setId(p.id());
                e.m_20258_(p.data());
                e.f_19804_.assign(p.values());
                level.addEntity(e);
            }
        } else if (packet instanceof GamePackets.RemoveEntity p) {
            Entity e = level.entity(p.id());
            if (e != null)
                e.m_146870_();
        } else if (packet instanceof GamePackets.EntityUpdate p) {
            Entity e = level.entity(p.id());
            if (e == null)
                return;
            if (e != minecraft.f_91074_) {
                e.m_6034_(p.pos().f_82479_, p.pos().f_82480_, p.pos().f_82481_);
                e.m_20256_(p.motion());
                e.setRot(p.yRot(), p.xRot());
                e.setOnGround(p.onGround());
            }
            if (e instanceof LivingEntity l)
                l.setHealth(p.health());
            e.f_19804_.assign(p.values());
        } else if (packet instanceof GamePackets.BlockUpdate p) {
            level.m_7731_(p.pos(), p.state(), 3);
        } else if (packet instanceof GamePackets.Attributes p) {
            if (level.entity(p.id()) instanceof LivingEntity l)
                p.baseValues().forEach((attribute, value) -> {
                    AttributeInstance instance = l.m_21051_(attribute);
                    if (instance != null)
                        instance.m_22100_(value);
                });
        } else if (packet instanceof GamePackets.Effect p) {
            if (level.entity(p.id()) instanceof LivingEntity l)
                l.setEffect(p.effect(), p.instance());
        } else if (packet instanceof GamePackets.Inventory p) {
            if (minecraft.f_91074_ != null)
                for (int i = 0; i < p.slots().size(); i++)
                    minecraft.f_91074_.inventory().setItem(i, p.slots().get(i));
        } else if (packet instanceof GamePackets.Sound p) {
            minecraft.soundManager().play(new SimpleSoundInstance(p.sound(), p.source(), p.volume(), p.pitch(), p.x(), p.y(), p.z()));
        } else if (packet instanceof GamePackets.Message p) {
            minecraft.showMessage(p.text(), p.actionBar());
        }
    }
}
