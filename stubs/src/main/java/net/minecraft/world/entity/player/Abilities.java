// Stand-in for Minecraft 1.20.1's Abilities: the player's flying state (no flight key here, so it stays as set).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35935_;
}
