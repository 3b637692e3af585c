// Stand-in for Forge's RegisterCapabilitiesEvent: posted on the MOD bus for the capability types a mod registers.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> type) {
        CapabilityManager.byName(type.getName());
    }
}
