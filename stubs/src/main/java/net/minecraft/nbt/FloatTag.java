// Stand-in for Minecraft's FloatTag: an NBT float.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    static final byte ID = 5;
    private final float value;

    public FloatTag(float value) {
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
    public FloatTag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeFloat(value);
    }

    @Override
    public String toString() {
        return value + "f";
    }
}
