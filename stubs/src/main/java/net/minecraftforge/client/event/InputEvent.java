// Stand-in for Forge's InputEvent: input from the keyboard (Key).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
    }
}
