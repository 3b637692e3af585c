// Stand-in for Minecraft 1.20.1's game packets (host-only): plain objects queued on the in-memory connection.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class GamePackets {
    /** A mod channel's message, as bytes. */
    public record CustomPayload(ResourceLocation channel, byte[] payload) {
    }

    /** Client to server each tick: where the client moved its player. */
    public record Move(double x, double y, double z, float yRot, float xRot, boolean onGround, boolean shiftKeyDown, int teleportId) {
    }

    /** Server to client: the player is (again) this entity id at this place. */
    public record Login(int id, double x, double y, double z, int teleportId) {
    }

    public record AddEntity(EntityType<?> type, int id, CompoundTag data, List<SynchedEntityData.Value> values) {
    }

    public record RemoveEntity(int id) {
    }

    public record EntityUpdate(int id, Vec3 pos, Vec3 motion, float yRot, float xRot, boolean onGround, float health,
            List<SynchedEntityData.Value> values) {
    }

    public record BlockUpdate(BlockPos pos, BlockState state) {
    }

    public record Attributes(int id, Map<Attribute, Double> baseValues) {
    }

    /** instance null: the effect was removed. */
    public record Effect(int id, MobEffect effect, MobEffectInstance instance) {
    }

    public record Inventory(List<ItemStack> slots) {
    }

    public record Sound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }

    public record Message(Component text, boolean actionBar) {
    }
}
