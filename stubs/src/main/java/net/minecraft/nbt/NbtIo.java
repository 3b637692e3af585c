// Stand-in for Minecraft's NbtIo: the binary form of a root compound (type byte, empty name, payload).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NbtIo {
    /** Host-only. */
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(CompoundTag.ID);
        out.writeUTF("");
        tag.write(out);
    }

    /** Host-only. */
    public static CompoundTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != CompoundTag.ID)
            throw new IOException("Root tag must be a named compound tag, got type " + type);
        in.readUTF();
        return CompoundTag.readPayload(in);
    }
}
