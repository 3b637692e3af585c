// Stand-in for Minecraft 1.20.1's ServerLevel: the server's world; tells the clients about entities, blocks, sounds and effects.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.GamePackets;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public boolean m_7967_(Entity entity) {
        addEntity(entity);
        CompoundTag data = entity.m_20240_(new CompoundTag());
        data.m_128473_("ForgeData");
        data.m_128473_("ForgeCaps");
        broadcast(new GamePackets.AddEntity(entity.type(), entity.m_19879_(), data, entity.f_19804_.pack(true)));
        // Always answers true, unlike Minecraft, which answers false when the entity is not added,
        // such as for a duplicate UUID.
        return true;
    }

    @Override
    public boolean removeEntity(Entity entity) {
        if (!super.removeEntity(entity))
            return false;
        broadcast(new GamePackets.RemoveEntity(entity.m_19879_()));
        return true;
    }

    @Override
    protected void blockChanged(BlockPos pos, BlockState state) {
        broadcast(new GamePackets.BlockUpdate(pos, state));
    }

    /** Sent to every player's client but the one named. */
    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Every player but the excepted one gets the sound wherever they are, unlike Minecraft,
        // which sends it only to players in this level within the sound's range (16 blocks at
        // volume 1).
        for (ServerPlayer p : server.players())
            if (p != except)
                p.f_8906_.f_9742_.send(new GamePackets.Sound(sound, source, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, volume, pitch));
    }

    /** Recorded; answers the number of players it would be sent to. */
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particleLog.add(String.format(Locale.ROOT, "%s at (%.2f, %.2f, %.2f) count %d spread (%.2f, %.2f, %.2f) speed %.2f",
                options, x, y, z, count, dx, dy, dz, speed));
        // Nothing is sent and every player is counted, unlike Minecraft, which sends only to
        // players within 32 blocks and counts only those.
        return server.players().size();
    }

    // ---- host-only ----

    public void broadcast(Object packet) {
        for (ServerPlayer p : server.players())
            p.f_8906_.f_9742_.send(packet);
    }

    public void broadcastEffect(LivingEntity entity, MobEffect effect, @Nullable MobEffectInstance instance) {
        broadcast(new GamePackets.Effect(entity.m_19879_(), effect, instance == null ? null : instance.copy()));
    }

    /** End of a server tick: every entity's place, motion, health and changed synched data; changed syncable attributes; changed inventories. */
    public void sendUpdates() {
        for (Entity e : entities()) {
            float health = e instanceof LivingEntity l ? l.health() : 0;
            broadcast(new GamePackets.EntityUpdate(e.m_19879_(), e.m_20182_(), e.m_20184_(), e.m_146908_(), e.m_146909_(), e.m_20096_(),
                    health, e.f_19804_.pack(false)));
            if (e instanceof LivingEntity l) {
                Map<Attribute, Double> changed = new LinkedHashMap<>();
                for (AttributeInstance a : l.attributes())
                    if (a.takeDirty() && a.attribute().isSyncable())
                        changed.put(a.attribute(), a.m_22115_());
                if (!changed.isEmpty())
                    broadcast(new GamePackets.Attributes(e.m_19879_(), changed));
            }
            if (e instanceof ServerPlayer p && p.inventory().takeChanged())
                p.f_8906_.f_9742_.send(new GamePackets.Inventory(slots(p)));
        }
    }

    /** What a client learns when its player joins or respawns: all syncable attributes, the inventory and the effects. */
    public void sendFullState(ServerPlayer p) {
        Map<Attribute, Double> all = new LinkedHashMap<>();
        for (AttributeInstance a : p.attributes())
            if (a.attribute().isSyncable())
                all.put(a.attribute(), a.m_22115_());
        p.f_8906_.f_9742_.send(new GamePackets.Attributes(p.m_19879_(), all));
        p.f_8906_.f_9742_.send(new GamePackets.Inventory(slots(p)));
        p.effects().forEach((effect, instance) -> p.f_8906_.f_9742_.send(new GamePackets.Effect(p.m_19879_(), effect, instance.copy())));
    }

    private static List<net.minecraft.world.item.ItemStack> slots(ServerPlayer p) {
        return java.util.stream.IntStream.range(0, p.inventory().getSlots()).mapToObj(i -> p.inventory().getStackInSlot(i).m_41777_()).toList();
    }
}
