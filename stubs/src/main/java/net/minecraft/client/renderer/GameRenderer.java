// Stand-in for Minecraft 1.20.1's GameRenderer: the shader suppliers the mod names (the shader's name, as nothing is drawn).
package net.minecraft.client.renderer;

public class GameRenderer {
    public static String m_172817_() {
        return "minecraft:position_tex";
    }
}
