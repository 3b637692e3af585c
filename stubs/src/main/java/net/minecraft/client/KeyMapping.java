// Stand-in for Minecraft 1.20.1's KeyMapping: a named key that is down or up and counts its presses as clicks.
package net.minecraft.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new ConcurrentHashMap<>();
    private final String name;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        ALL.put(name, this);
    }

    public void m_7249_(boolean down) {
        if (down && !isDown)
            clickCount++;
        isDown = down;
    }

    public boolean m_90857_() {
        return isDown;
    }

    public boolean m_90859_() {
        if (clickCount == 0)
            return false;
        clickCount--;
        return true;
    }

    // ---- host-only ----

    /** The mapping made last under this name, or null. */
    public static KeyMapping get(String name) {
        return ALL.get(name);
    }

    public static java.util.Collection<KeyMapping> all() {
        return ALL.values();
    }

    public String name() {
        return name;
    }
}
