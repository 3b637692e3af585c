// Stand-in for Minecraft's number tags (byte, int, float, double): one class keeps the value and its NBT type id.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NumericTag implements Tag {
    static final byte BYTE = 1, INT = 3, FLOAT = 5, DOUBLE = 6;
    private final byte id;
    /**
     * One class stores every kind as a double, exact for byte, int and float; Minecraft gives each
     * kind its own class and field.
     */
    private final double value;

    NumericTag(byte id, double value) {
        this.id = id;
        this.value = value;
    }

    static NumericTag read(byte id, DataInput in) throws IOException {
        return new NumericTag(id, switch (id) {
            case BYTE -> in.readByte();
            case INT -> in.readInt();
            case FLOAT -> in.readFloat();
            default -> in.readDouble();
        });
    }

    @Override
    public byte id() {
        return id;
    }

    public double getAsDouble() {
        return value;
    }

    public int getAsInt() {
        return (int) Math.floor(value);
    }

    public float getAsFloat() {
        return (float) value;
    }

    public byte getAsByte() {
        return (byte) getAsInt();
    }

    @Override
    public NumericTag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (id) {
            case BYTE -> out.writeByte((byte) value);
            case INT -> out.writeInt((int) value);
            case FLOAT -> out.writeFloat((float) value);
            default -> out.writeDouble(value);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.id == id && Double.compare(n.value, value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value) + id;
    }

    @Override
    public String toString() {
        return switch (id) {
            case BYTE -> (byte) value + "b";
            case INT -> Integer.toString((int) value);
            case FLOAT -> (float) value + "f";
            default -> value + "d";
        };
    }
}
