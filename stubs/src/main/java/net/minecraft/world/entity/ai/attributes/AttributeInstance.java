// Stand-in for Minecraft 1.20.1's AttributeInstance: an entity's base value of one attribute (no modifiers here).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private boolean dirty;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.defaultValue();
    }

    public void m_22100_(double value) {
        if (value != baseValue) {
            baseValue = value;
            dirty = true;
        }
    }

    public double m_22115_() {
        return baseValue;
    }

    public double m_22135_() {
        return attribute.sanitize(baseValue);
    }

    // Host-only: the attribute, and whether the base value changed since the last sync (clears the flag).
    public Attribute attribute() {
        return attribute;
    }

    public boolean takeDirty() {
        boolean was = dirty;
        dirty = false;
        return was;
    }
}
