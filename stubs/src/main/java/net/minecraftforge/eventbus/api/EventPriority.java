// Stand-in for Forge's EventPriority: HIGHEST listeners run before NORMAL ones.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, NORMAL
}
