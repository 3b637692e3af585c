// Stand-in for Minecraft's Tag: an NBT value with a type id, a copy and its binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    /** Host-only: the NBT type id (1 byte, 3 int, 5 float, 6 double, 8 string, 10 compound). */
    byte id();

    Tag m_6426_();

    /** Host-only: writes the payload (no type, no name). */
    void write(DataOutput out) throws IOException;

    /** Host-only: reads a payload of the given type. */
    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case NumericTag.BYTE, NumericTag.INT, NumericTag.FLOAT, NumericTag.DOUBLE -> NumericTag.read(id, in);
            case StringTag.ID -> new StringTag(in.readUTF());
            case CompoundTag.ID -> CompoundTag.readPayload(in);
            default -> throw new IOException("Unsupported NBT tag type " + id);
        };
    }
}
