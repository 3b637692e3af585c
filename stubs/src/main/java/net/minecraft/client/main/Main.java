// Stand-in for Minecraft 1.20.1's client Main: the host's start; loads the mod (once per JVM), starts a world with one player and runs text commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.loading.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    private static final Map<String, String> KEYS = Map.ofEntries(Map.entry("forward", "key.forward"), Map.entry("back", "key.back"),
            Map.entry("left", "key.left"), Map.entry("right", "key.right"), Map.entry("jump", "key.jump"), Map.entry("sneak", "key.sneak"),
            Map.entry("slide", "key.sylelio.slide"), Map.entry("slidetoggle", "key.sylelio.slidebuttoggle"), Map.entry("smash", "key.sylelio.smash"),
            Map.entry("walljump", "key.sylelio.walljump_keybind"), Map.entry("wallrun", "key.sylelio.wallrunkey"),
            Map.entry("wallhang", "key.sylelio.wall_hangkey"));
    private static boolean loaded;
    private static ParticleEngine particleEngine;
    private static Main current;
    private final MinecraftServer server;
    private final Minecraft minecraft;

    private Main(MinecraftServer server, Minecraft minecraft) {
        this.server = server;
        this.minecraft = minecraft;
    }

    /**
     * Takes the game directory as its only argument (default run), then reads one command per line
     * from standard input until quit or end of input. The game's Main instead parses named options
     * such as --gameDir and opens a window.
     */
    public static void main(String[] args) throws IOException {
        Main host = start(Path.of(args.length > 0 ? args[0] : "run"));
        System.out.println("started in " + Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath() + ": player #"
                + host.serverPlayer().m_19879_() + " at " + host.serverPlayer().m_20182_());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank())
                continue;
            try {
                System.out.println(host.command(line));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
                e.printStackTrace(System.out);
            }
            if (line.trim().equals("quit"))
                break;
        }
        host.stop();
    }

    /** Loads the mod the first time in this JVM (re-reading the configs every time) and starts a fresh world with one player. */
    public static synchronized Main start(Path gameDir) {
        if (current != null)
            current.stop();
        if (!loaded) {
            Bootstrap.bootStrap();
            particleEngine = new ParticleEngine(null);
            ModLoader.discover();
            ModLoader.construct();
            ModLoader.loadConfigs(gameDir);
            ModLoader.register();
            ModLoader.postModBus(new EntityAttributeModificationEvent());
            ModLoader.postModBus(new RegisterCapabilitiesEvent());
            ModLoader.commonSetup();
            ModLoader.clientSetup();
            ModLoader.postModBus(new RegisterKeyMappingsEvent());
            ModLoader.postModBus(new RegisterParticleProvidersEvent(particleEngine));
            ModLoader.postModBus(new EntityRenderersEvent.RegisterRenderers());
            loaded = true;
        } else {
            ModLoader.loadConfigs(gameDir);
        }
        Connection clientEnd = new Connection(LogicalSide.CLIENT), serverEnd = new Connection(LogicalSide.SERVER);
        Connection.pair(clientEnd, serverEnd);
        MinecraftServer server = new MinecraftServer();
        Minecraft minecraft = new Minecraft(clientEnd, particleEngine);
        server.login(serverEnd);
        minecraft.handlePackets();
        ModifierLayer.LOG.clear();
        current = new Main(server, minecraft);
        return current;
    }

    /** Lets go of held keys (as the player would), then closes the connection. */
    public void stop() {
        // Key mappings live in a static map and the mod's own are made once per JVM, so a key left
        // down would still be down in the next host's world; the game's Main has no such stop.
        for (KeyMapping key : List.copyOf(KeyMapping.all()))
            if (key.m_90857_())
                key.m_7249_(false);
        server.stop();
        minecraft.stop();
        if (current == this)
            current = null;
    }

    // ---- direct access for tests ----

    public MinecraftServer server() {
        return server;
    }

    public Minecraft minecraft() {
        return minecraft;
    }

    public ServerPlayer serverPlayer() {
        return server.players().get(0);
    }

    public LocalPlayer localPlayer() {
        return minecraft.f_91074_;
    }

    /** One game tick: the server's, then the client's. */
    public void tick() {
        server.tick();
        minecraft.tick();
    }

    /** Runs one command and answers what it printed. */
    public String command(String line) {
        String[] a = line.trim().split("\\s+");
        return switch (a[0]) {
            case "key" -> key(a[1], a[2]);
            case "look" -> {
                localPlayer().setLook(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
                yield "look yaw " + a[1] + " pitch " + a[2];
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++)
                    tick();
                yield "ticked " + n + " (server tick " + server.tickCount() + "): client player at " + localPlayer().m_20182_() + " motion "
                        + localPlayer().m_20184_() + (localPlayer().m_20096_() ? " on ground" : " in the air");
            }
            case "tp" -> {
                double x = Double.parseDouble(a[1]), y = Double.parseDouble(a[2]), z = Double.parseDouble(a[3]);
                // Sets both ends at once and gives the client the server's teleportId. The game's
                // teleport instead moves the server player and sends the client a position packet
                // that the client must confirm.
                serverPlayer().teleport(x, y, z);
                LocalPlayer p = localPlayer();
                p.m_6034_(x, y, z);
                p.m_20256_(net.minecraft.world.phys.Vec3.ZERO);
                p.f_19789_ = 0;
                p.setOnGround(false);
                p.teleportId = serverPlayer().teleportId;
                yield "teleported to " + p.m_20182_();
            }
            case "block" -> {
                Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(a[4]));
                if (block == null)
                    yield "unknown block " + a[4];
                BlockPos pos = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                String was = server.level().m_8055_(pos).toString();
                server.level().m_7731_(pos, block.m_49966_(), 3);
                yield "block " + pos + " = " + block + " (was " + was + ")";
            }
            case "spawn" -> {
                Mob mob = EntityType.ZOMBIE.m_20615_(server.level());
                mob.m_6034_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                server.level().m_7967_(mob);
                yield "spawned " + mob + " at " + mob.m_20182_() + " health " + mob.health();
            }
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[2]));
                if (item == null)
                    yield "unknown item " + a[2];
                int slot = a[1].equals("offhand") ? Inventory.OFFHAND : Integer.parseInt(a[1]);
                serverPlayer().inventory().setItem(slot, new ItemStack(item));
                yield "slot " + slot + " = " + serverPlayer().inventory().getStackInSlot(slot);
            }
            case "respawn" -> {
                ServerPlayer p = server.respawn(serverPlayer());
                minecraft.handlePackets();
                yield "respawned player #" + p.m_19879_() + " at " + p.m_20182_();
            }
            case "render" -> {
                minecraft.render();
                yield frame();
            }
            case "state" -> state();
            case "quit" -> "bye";
            default -> "unknown command: " + line.trim();
        };
    }

    private String key(String name, String upOrDown) {
        KeyMapping key = KeyMapping.get(KEYS.getOrDefault(name, name));
        if (key == null || !(upOrDown.equals("down") || upOrDown.equals("up")))
            return "unknown key " + name + " " + upOrDown;
        minecraft.pressKey(key, upOrDown.equals("down"));
        return "key " + name + " (" + key.name() + ") " + upOrDown + " at the next client tick";
    }

    private String frame() {
        StringBuilder sb = new StringBuilder("frame draws:");
        minecraft.frameDraws.forEach(d -> sb.append("\n  ").append(d));
        sb.append("\nframe matrices:");
        minecraft.frameMatrices.forEach(m -> sb.append("\n  ").append(m));
        return sb.toString();
    }

    /** Both players, then what happened since the last state: sounds, particles, animations, messages, the last frame, the entities. */
    private String state() {
        StringBuilder sb = new StringBuilder();
        player(sb, "server", serverPlayer());
        player(sb, "client", localPlayer());
        list(sb, "sounds played (client)", minecraft.soundManager().played);
        list(sb, "sounds dropped (client)", minecraft.soundManager().dropped);
        list(sb, "blocks changed (server)", server.level().blockLog);
        list(sb, "blocks changed (client)", minecraft.f_91073_.blockLog);
        list(sb, "particles (server)", server.level().particleLog);
        list(sb, "particles (client)", minecraft.f_91073_.particleLog);
        sb.append("live client particles: ").append(minecraft.particleEngine().particles().size()).append('\n');
        synchronized (ModifierLayer.LOG) {
            list(sb, "animations set", ModifierLayer.LOG);
        }
        list(sb, "messages shown", minecraft.messages);
        sb.append(frame()).append('\n');
        entities(sb, "server", server.level());
        entities(sb, "client", minecraft.f_91073_);
        return sb.toString().stripTrailing();
    }

    private static void list(StringBuilder sb, String title, List<String> items) {
        sb.append(title).append(':');
        if (items.isEmpty())
            sb.append(" none");
        items.forEach(i -> sb.append("\n  ").append(i));
        sb.append('\n');
        items.clear();
    }

    private static void entities(StringBuilder sb, String side, Level level) {
        sb.append("entities (").append(side).append("):");
        for (Entity e : level.entities())
            sb.append("\n  ").append(e).append(" at ").append(e.m_20182_()).append(" motion ").append(e.m_20184_())
                    .append(e instanceof LivingEntity l ? " health " + l.health() : "");
        sb.append('\n');
    }

    private static void player(StringBuilder sb, String side, Player p) {
        sb.append(side).append(" player ").append(p).append(String.format(Locale.ROOT,
                ": pos %s motion %s onGround %s fallDistance %.3f pose %s yaw %.1f pitch %.1f bodyYaw %.1f headYaw %.1f health %.1f inWater %s%n",
                p.m_20182_(), p.m_20184_(), p.m_20096_(), p.f_19789_, p.pose(), p.m_146908_(), p.m_146909_(), p.f_20883_, p.f_20885_, p.health(),
                p.m_20069_()));
        StringJoiner attributes = new StringJoiner(", ");
        for (AttributeInstance a : p.attributes())
            attributes.add(a.attribute() + "=" + a.m_22135_());
        sb.append("  attributes: ").append(attributes.length() == 0 ? "none" : attributes).append('\n');
        sb.append("  effects: ").append(p.effects().isEmpty() ? "none" : p.effects().values()).append('\n');
        for (Capability<?> cap : CapabilityManager.all()) {
            Object value = p.getCapability(cap, null).orElse(null);
            if (value == null)
                continue;
            StringJoiner fields = new StringJoiner(", ");
            for (Field f : value.getClass().getFields())
                if (!Modifier.isStatic(f.getModifiers())) {
                    try {
                        fields.add(f.getName() + "=" + f.get(value));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            sb.append("  capability ").append(cap.getName()).append(": ").append(fields.length() == 0 ? value.getClass().getSimpleName() : fields).append('\n');
        }
        sb.append("  persistent data: ").append(p.getPersistentData()).append('\n');
        List<String> items = new ArrayList<>();
        for (int i = 0; i < p.inventory().getSlots(); i++)
            if (!p.inventory().getStackInSlot(i).isEmpty())
                items.add(i + "=" + p.inventory().getStackInSlot(i));
        sb.append("  inventory: ").append(items.isEmpty() ? "empty" : String.join(", ", items)).append('\n');
    }
}
