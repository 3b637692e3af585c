// Stand-in for Forge's IEventBus: register listeners (a Class: its static methods, an object: its instance methods) and post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    /** Returns true when the event ended up canceled. */
    boolean post(Event event);
}
