// Stand-in for Forge's FMLCommonSetupEvent: posted on the MOD bus for common setup; work may be enqueued.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
