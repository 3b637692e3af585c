// Stand-in for Minecraft 1.20.1's Item: a kind of item.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public Item(Properties properties) {
    }

    // Stack sizes play no part here: an inventory slot holds one stack as given.
    public static class Properties {
        public Properties m_41487_(int maxStackSize) {
            return this;
        }
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }
}
