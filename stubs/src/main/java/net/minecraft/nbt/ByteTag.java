// Stand-in for Minecraft's ByteTag: an NBT byte.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    static final byte ID = 1;
    private final byte value;

    public ByteTag(byte value) {
        this.value = value;
    }

    @Override
    public byte id() {
        return ID;
    }

    @Override
    public double getAsDouble() {
        return value;
    }

    @Override
    public ByteTag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(value);
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
