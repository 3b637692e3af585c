// Stand-in for Minecraft's NumericTag: the number tags, readable as any number type.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract double getAsDouble();

    public int getAsInt() {
        return (int) Math.floor(getAsDouble());
    }

    public float getAsFloat() {
        return (float) getAsDouble();
    }

    public byte getAsByte() {
        return (byte) getAsInt();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Double.compare(((NumericTag) o).getAsDouble(), getAsDouble()) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(getAsDouble()) + id();
    }
}
