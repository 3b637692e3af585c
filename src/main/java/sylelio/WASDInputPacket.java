/*
 * Client-to-server message carrying whether the four movement keys are held. encode and decode
 * move the four booleans in the same fixed order. handle stores them on the sender under
 * sylelio_forward, sylelio_left, sylelio_backward and sylelio_right, where WASDInputUtils reads
 * them back.
 */
package sylelio;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class WASDInputPacket {
    private final boolean forward;
    private final boolean left;
    private final boolean backward;
    private final boolean right;

    public WASDInputPacket(boolean forward, boolean left, boolean backward, boolean right) {
        this.forward = forward;
        this.left = left;
        this.backward = backward;
        this.right = right;
    }

    /**
     * Write order must match the read order in decode, since the buffer carries no field names.
     */
    public static void encode(WASDInputPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.forward);
        buffer.writeBoolean(packet.left);
        buffer.writeBoolean(packet.backward);
        buffer.writeBoolean(packet.right);
    }

    public static WASDInputPacket decode(FriendlyByteBuf buffer) {
        return new WASDInputPacket(
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readBoolean()
        );
    }

    public static void handle(WASDInputPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        // The key writes are queued to run on the main thread rather than on the network thread
        // that delivered the packet.
        contextSupplier.get().enqueueWork(() -> {
            ServerPlayer player = contextSupplier.get().getSender();
            // A null sender leaves the stored keys unchanged.
            if (player != null) {
                // Сохраняем состояние клавиш в NBT игрока
                player.getPersistentData().m_128379_("sylelio_forward", packet.forward);
                player.getPersistentData().m_128379_("sylelio_left", packet.left);
                player.getPersistentData().m_128379_("sylelio_backward", packet.backward);
                player.getPersistentData().m_128379_("sylelio_right", packet.right);
            }
        });
        // Marked handled right away; the queued work runs later.
        contextSupplier.get().setPacketHandled(true);
    }
}
