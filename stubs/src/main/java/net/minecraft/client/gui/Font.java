// Stand-in for Minecraft's Font: the font text is drawn with; glyphs are not laid out.
package net.minecraft.client.gui;

public class Font {
}
