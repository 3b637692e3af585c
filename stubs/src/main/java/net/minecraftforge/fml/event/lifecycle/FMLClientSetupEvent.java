// Stand-in for Forge's FMLClientSetupEvent: posted on the MOD bus for client setup; work may be enqueued.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
