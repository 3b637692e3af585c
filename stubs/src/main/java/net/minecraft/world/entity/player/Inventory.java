// Stand-in for Minecraft 1.20.1's Inventory: 36 slots (0-8 the hotbar) and the off hand (slot 36), selected slot 0; also its item handler.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class Inventory implements IItemHandler {
    public static final int OFFHAND = 36;
    private final ItemStack[] slots = new ItemStack[37];
    public int selected;
    private boolean changed;

    public Inventory() {
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    @Override
    public int getSlots() {
        return slots.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return slots[slot];
    }

    // Host-only.
    public void setItem(int slot, ItemStack stack) {
        slots[slot] = stack;
        changed = true;
    }

    public boolean takeChanged() {
        boolean was = changed;
        changed = false;
        return was;
    }
}
