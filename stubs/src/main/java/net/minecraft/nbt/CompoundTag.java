// Stand-in for Minecraft's CompoundTag: named NBT tags with typed getters that answer 0/false/"" for missing keys.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    static final byte ID = 10;
    /**
     * Keeps insertion order for writing and toString; Minecraft's CompoundTag uses a HashMap, so
     * its order follows the keys' hashes.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte id() {
        return ID;
    }

    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void m_128347_(String key, double value) {
        tags.put(key, new NumericTag(NumericTag.DOUBLE, value));
    }

    public void m_128350_(String key, float value) {
        tags.put(key, new NumericTag(NumericTag.FLOAT, value));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new NumericTag(NumericTag.INT, value));
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, new NumericTag(NumericTag.BYTE, value ? 1 : 0));
    }

    public void m_128359_(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    /** Host-only: the tag under the key, or null. */
    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public double m_128459_(String key) {
        return tags.get(key) instanceof NumericTag n ? n.getAsDouble() : 0.0;
    }

    public float m_128457_(String key) {
        return tags.get(key) instanceof NumericTag n ? n.getAsFloat() : 0.0f;
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof NumericTag n ? n.getAsInt() : 0;
    }

    public boolean m_128471_(String key) {
        return tags.get(key) instanceof NumericTag n && n.getAsByte() != 0;
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    /** The compound under the key, or a new empty one (not stored) when there is none. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().id());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    static CompoundTag readPayload(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        // Reads nested compounds to any depth, where Minecraft throws past a depth of 512.
        for (byte type; (type = in.readByte()) != 0; ) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(type, in));
        }
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (sb.length() > 1)
                sb.append(',');
            String k = e.getKey();
            sb.append(k.matches("[A-Za-z0-9._+-]+") ? k : new StringTag(k).toString()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
