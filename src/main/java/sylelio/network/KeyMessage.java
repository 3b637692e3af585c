package sylelio.network;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * What the six key messages share: the key's type (0 press, 1 release) and how long it was held, and the handling that
 * runs the key's press action for the sender on the server.
 */
public abstract class KeyMessage {
	final int type, pressedms;

	KeyMessage(int type, int pressedms) {
		this.type = type;
		this.pressedms = pressedms;
	}

	KeyMessage(FriendlyByteBuf buffer) {
		this(buffer.readInt(), buffer.readInt());
	}

	public static void buffer(KeyMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
		buffer.writeInt(message.pressedms);
	}

	static void handler(Supplier<NetworkEvent.Context> contextSupplier, Consumer<Player> pressAction) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> pressAction.accept(context.getSender()));
		context.setPacketHandled(true);
	}
}
