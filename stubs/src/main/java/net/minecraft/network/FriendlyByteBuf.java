// Stand-in for Minecraft's FriendlyByteBuf: a netty buffer (sharing the wrapped buffer's bytes) with varints, UTF strings, NBT and ids.
package net.minecraft.network;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    private static final int MAX_STRING = 32767;

    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35)
                throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0)
                return value;
        }
    }

    public FriendlyByteBuf m_130070_(String s) {
        if (s.length() > MAX_STRING)
            throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + MAX_STRING + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        int length = m_130242_();
        // Checks only the byte length; Minecraft also rejects more than 32767 decoded characters
        // and throws DecoderException.
        if (length > MAX_STRING * 3 || length < 0 || length > readableBytes())
            throw new IllegalStateException("Bad string length " + length);
        byte[] bytes = new byte[length];
        readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null)
            writeByte(0);
        else
            try {
                NbtIo.write(tag, new ByteBufOutputStream(this));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        return this;
    }

    public CompoundTag m_130260_() {
        if (getByte(readerIndex()) == 0) {
            readByte();
            return null;
        }
        // No size quota here; Minecraft reads network NBT under a 2 MiB accounter.
        try {
            return NbtIo.read(new ByteBufInputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
