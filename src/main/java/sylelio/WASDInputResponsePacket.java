/*
 * Carries an array of key states as a message whose handler only marks it handled.
 */
package sylelio;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class WASDInputResponsePacket {
    /**
     * Stored by reference, not copied.
     */
    private final boolean[] inputs;

    public WASDInputResponsePacket(boolean[] inputs) {
        this.inputs = inputs;
    }

    /**
     * Writes as many booleans as the array holds, while decode always reads exactly four, so the
     * array must have length 4 for both sides to agree.
     */
    public static void encode(WASDInputResponsePacket packet, FriendlyByteBuf buffer) {
        for (boolean input : packet.inputs) {
            buffer.writeBoolean(input);
        }
    }

    public static WASDInputResponsePacket decode(FriendlyByteBuf buffer) {
        boolean[] inputs = new boolean[4];
        for (int i = 0; i < 4; i++) {
            inputs[i] = buffer.readBoolean();
        }
        return new WASDInputResponsePacket(inputs);
    }

    public static void handle(WASDInputResponsePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            // Код, выполняемый на клиенте (если нужно)
        });
        contextSupplier.get().setPacketHandled(true);
    }
}
