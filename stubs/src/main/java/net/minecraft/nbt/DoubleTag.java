// Stand-in for Minecraft's DoubleTag: an NBT double.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    static final byte ID = 6;
    private final double value;

    public DoubleTag(double value) {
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
    public DoubleTag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeDouble(value);
    }

    @Override
    public String toString() {
        return value + "d";
    }
}
