// Stand-in for Minecraft 1.20.1's ItemStack: an item and a count; an empty stack holds air.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public Item m_41720_() {
        return isEmpty() ? Items.AIR : item;
    }

    public ItemStack m_41777_() {
        return isEmpty() ? f_41583_ : new ItemStack(item, count);
    }

    // Host-only.
    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + item;
    }
}
