// Stand-in for Forge's RegisterKeyMappingsEvent: mod-bus event registering key mappings.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    // Host-only: every mapping registered so far.
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();

    public void register(KeyMapping mapping) {
        REGISTERED.add(mapping);
    }
}
