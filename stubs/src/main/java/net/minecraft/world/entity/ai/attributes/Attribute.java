// Stand-in for Minecraft 1.20.1's Attribute: a named numeric entity property with a default.
package net.minecraft.world.entity.ai.attributes;

import net.minecraftforge.registries.ForgeRegistries;

public class Attribute {
    private final double defaultValue;
    private boolean syncable;

    /**
     * Unlike the game's Attribute, this stub drops the description id it is given.
     */
    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Attribute m_22084_(boolean syncable) {
        this.syncable = syncable;
        return this;
    }

    // Host-only.
    public double defaultValue() {
        return defaultValue;
    }

    public boolean isSyncable() {
        return syncable;
    }

    public double sanitize(double value) {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ATTRIBUTES.getKey(this));
    }
}
