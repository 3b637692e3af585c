// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's own player, moved by its keyboard input (the client is authoritative for it).
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.GamePackets;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import com.mojang.blaze3d.vertex.PoseStack;

public class LocalPlayer extends AbstractClientPlayer {
    private final Minecraft minecraft;
    // Host-only: the input, the teleport the server awaits moves for, and the walked distance for footsteps.
    public final Input input;
    public int teleportId;
    private double walked;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, Input input) {
        super(level);
        this.minecraft = minecraft;
        this.input = input;
    }

    @Override
    public boolean m_6144_() {
        return input.f_108573_;
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        minecraft.showMessage(message, actionBar);
    }

    /**
     * Input tick (slowed while crouching), MovementInputUpdateEvent, then walking physics with the impulses; a step
     * sound of the block underfoot for each block walked on the ground.
     */
    @Override
    protected void movePlayer() {
        input.m_214106_(pose() == Pose.CROUCHING, 0.3f);
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
        double x0 = m_20185_(), z0 = m_20189_();
        travel(input.f_108566_, input.f_108567_, input.f_108572_);
        if (!onGround)
            return;
        double before = walked;
        walked += Math.hypot(m_20185_() - x0, m_20189_() - z0);
        BlockState under = m_9236_().m_8055_(BlockPos.m_274561_(m_20185_(), m_20186_() - 0.2, m_20189_()));
        if (Math.floor(walked) > Math.floor(before) && under.m_60734_() != Blocks.f_50016_)
            minecraft.soundManager().play(new SimpleSoundInstance(under.m_60827_().m_56776_(), SoundSource.PLAYERS, 0.15f, 1.0f,
                    m_20185_(), m_20186_(), m_20189_()));
    }

    // Host-only: where the client moved its player, for the server.
    public GamePackets.Move movePacket() {
        return new GamePackets.Move(m_20185_(), m_20186_(), m_20189_(), m_146908_(), m_146909_(), onGround, m_6144_(), teleportId);
    }

    // Host-only: view bobbing of the first-person view, swinging with the distance walked on the ground.
    public void bobView(PoseStack stack) {
        double phase = walked * Math.PI, bob = onGround ? Math.min(0.1, Math.hypot(m_20184_().f_82479_, m_20184_().f_82481_)) : 0;
        stack.m_85837_(Math.sin(phase) * bob * 0.5, -Math.abs(Math.cos(phase) * bob), 0);
    }

    public void setLook(float yaw, float pitch) {
        setRot(yaw, pitch);
        f_20885_ = yaw;
    }
}
