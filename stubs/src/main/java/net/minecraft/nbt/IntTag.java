// Stand-in for Minecraft's IntTag: an NBT int.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    static final byte ID = 3;
    private final int value;

    public IntTag(int value) {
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
    public IntTag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(value);
    }

    @Override
    public String toString() {
        return value + "";
    }
}
