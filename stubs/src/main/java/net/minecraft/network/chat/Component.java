// Stand-in for Minecraft 1.20.1's Component: a text (literal text only here).
package net.minecraft.network.chat;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    // Host-only.
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
