// Stand-in for Minecraft 1.20.1's Minecraft: the client; its tick, a recorded frame, its sounds, particles and the messages shown.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joml.Matrix4f;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    private final Connection connection;
    private final ClientPacketListener listener;
    private final SoundManager soundManager = new SoundManager();
    private final ParticleEngine particleEngine;
    /**
     * Fixed at 427 by 240 GUI-scaled pixels; in the game the size follows the real window and the
     * GUI scale option.
     */
    private final Window window = new Window(427, 240);
    private final MultiBufferSource buffers = new MultiBufferSource() {
    };
    private final PlayerRenderer playerRenderer;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    // Host-only: messages shown to the player since the host last read them; what the last frame drew.
    private final List<Runnable> keyInput = new ArrayList<>();
    public final List<String> messages = new ArrayList<>();
    public List<String> frameDraws = List.of();
    public final List<String> frameMatrices = new ArrayList<>();

    /** A client on this (client-side) end of the connection; the particle engine keeps its providers across clients. */
    public Minecraft(Connection connection, ParticleEngine particleEngine) {
        instance = this;
        this.connection = connection;
        this.particleEngine = particleEngine;
        listener = new ClientPacketListener(this, connection);
        f_91073_ = new ClientLevel(this);
        particleEngine.setLevel(f_91073_);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        playerRenderer = new PlayerRenderer(context);
        EntityRenderersEvent.RegisterRenderers.PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public Connection getConnectionToServer() {
        return connection;
    }

    // ---- host-only ----

    public SoundManager soundManager() {
        return soundManager;
    }

    public ParticleEngine particleEngine() {
        return particleEngine;
    }

    public void showMessage(Component message, boolean actionBar) {
        messages.add((actionBar ? "action bar: " : "chat: ") + message.getString());
    }

    public void handlePackets() {
        listener.handlePackets();
    }

    // Host-only: a key goes down or up in the keyboard input of the next client tick.
    public void pressKey(KeyMapping key, boolean down) {
        keyInput.add(() -> {
            key.m_7249_(down);
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
        });
    }

    /** Inbound packets, ClientTickEvent START, keyboard input, the local player's tick and its move to the server, the other entities, particles, END. */
    public void tick() {
        handlePackets();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        keyInput.forEach(Runnable::run);
        keyInput.clear();
        if (f_91074_ != null) {
            f_91074_.m_8119_();
            // Sends the player's move packet on every tick. In the game, LocalPlayer.sendPosition
            // skips ticks on which nothing changed and sends a reminder every 20 ticks.
            connection.send(f_91074_.movePacket());
        }
        f_91073_.tickEntities();
        particleEngine.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A frame: the GUI, both first-person hands, each player, then the other entities with their renderers; recorded, not drawn. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render() {
        GuiGraphics graphics = new GuiGraphics();
        // Only RenderGuiEvent.Pre is posted: no vanilla HUD is drawn and no Post event follows,
        // unlike the game's GUI rendering.
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, graphics));
        frameDraws = List.copyOf(graphics.draws());
        frameMatrices.clear();
        if (f_91074_ != null)
            for (InteractionHand hand : InteractionHand.values()) {
                PoseStack stack = new PoseStack();
                stack.m_85836_();
                f_91074_.bobView(stack);
                boolean canceled = MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, stack));
                frameMatrices.add("hand " + hand + (canceled ? " (canceled)" : "") + ": " + matrix(stack));
            }
        for (AbstractClientPlayer player : f_91073_.m_6907_()) {
            PoseStack stack = new PoseStack();
            boolean canceled = MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(player, playerRenderer, stack));
            frameMatrices.add("player #" + player.m_19879_() + (canceled ? " (canceled)" : "") + ": " + matrix(stack));
        }
        for (Entity e : f_91073_.entities()) {
            EntityRenderer renderer = renderers.get(e.type());
            if (e instanceof Player || renderer == null)
                continue;
            PoseStack stack = new PoseStack();
            // Partial tick 0 and full brightness 0xF000F0 are passed every time, where the game
            // passes the frame's partial tick and the light at the entity.
            renderer.m_7392_(e, e.m_146908_(), 0, stack, buffers, 0xF000F0);
            frameMatrices.add("entity " + e + " texture " + renderer.m_5478_(e) + ": " + matrix(stack));
        }
    }

    private static String matrix(PoseStack stack) {
        Matrix4f m = stack.last();
        if ((m.properties() & Matrix4f.PROPERTY_IDENTITY) != 0 || m.equals(new Matrix4f()))
            return "identity (depth " + stack.depth() + ")";
        StringBuilder sb = new StringBuilder("[");
        for (int r = 0; r < 4; r++)
            sb.append(r == 0 ? "" : "; ").append(String.format(Locale.ROOT, "%.3f %.3f %.3f %.3f", m.get(0, r), m.get(1, r), m.get(2, r), m.get(3, r)));
        return sb.append("] (depth ").append(stack.depth()).append(')').toString();
    }

    public void stop() {
        connection.close();
        if (instance == this)
            instance = null;
    }
}
