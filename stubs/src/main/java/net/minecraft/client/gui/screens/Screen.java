// Stand-in for Minecraft 1.20.1's Screen: an open GUI screen (the host never opens one).
package net.minecraft.client.gui.screens;

public class Screen {
}
